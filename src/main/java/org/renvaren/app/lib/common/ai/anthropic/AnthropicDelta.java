package org.renvaren.app.lib.common.ai.anthropic;

import com.google.gson.annotations.SerializedName;

/**
 * Inner delta of a content block, or a whole block of a full reply; text is null for types that
 * carry no text.
 */
public class AnthropicDelta
{
	@SerializedName(value = "type")
	private String mType;
	
	@SerializedName(value = "text")
	private String mText;

	public String getText() { return mText; }
}
