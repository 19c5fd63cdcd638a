package org.renvaren.app.lib.common.ai.anthropic;

import com.google.gson.annotations.SerializedName;

/**
 * Inner delta of a content block; text is null for delta types that carry no text.
 */
public class AnthropicDelta
{
	@SerializedName(value = "type")
	private String mType;
	
	@SerializedName(value = "text")
	private String mText;

	public String getText() { return mText; }
}
