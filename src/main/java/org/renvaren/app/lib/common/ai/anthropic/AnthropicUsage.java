package org.renvaren.app.lib.common.ai.anthropic;

import json.JsonName;

/**
 * Token counts from the usage block; a missing field reads as 0.
 */
public class AnthropicUsage
{
	@JsonName(value = "input_tokens")
	private int mInputTokens;

	@JsonName(value = "output_tokens")
	private int mOutputTokens;

	public int getInputTokens() { return mInputTokens; }
	
	public int getOutputTokens() { return mOutputTokens; }
	
}
