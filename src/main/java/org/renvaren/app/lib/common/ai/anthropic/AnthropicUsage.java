/*
 * Token counts from a reply's usage object; Gson leaves either count at 0 when its field is
 * absent.
 */
package org.renvaren.app.lib.common.ai.anthropic;

import com.google.gson.annotations.SerializedName;

public class AnthropicUsage
{
	@SerializedName(value = "input_tokens")
	private int mInputTokens;

	@SerializedName(value = "output_tokens")
	private int mOutputTokens;

	public int getInputTokens() { return mInputTokens; }
	
	public int getOutputTokens() { return mOutputTokens; }
	
}
