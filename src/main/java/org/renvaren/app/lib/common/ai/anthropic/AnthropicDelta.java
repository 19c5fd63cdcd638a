package org.renvaren.app.lib.common.ai.anthropic;

import json.JsonName;

/**
 * Inner delta of a content block; text is null for delta types that carry no text.
 */
public class AnthropicDelta
{
	@JsonName(value = "type")
	private String mType;
	
	@JsonName(value = "text")
	private String mText;

	public String getText() { return mText; }
}
