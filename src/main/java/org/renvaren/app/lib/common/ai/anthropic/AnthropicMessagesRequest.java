/*
 * Body of an Anthropic messages call, serialized by Gson under the annotated JSON names.
 */
package org.renvaren.app.lib.common.ai.anthropic;

import com.google.gson.annotations.SerializedName;

import org.renvaren.app.lib.common.ai.AIMessages;

public class AnthropicMessagesRequest
{
	/**
	 * Every request asks for at most 1024 output tokens; the constructor takes no override.
	 */
	private static final int DEFAULT_MAX_TOKENS = 1024;
	
	@SerializedName(value = "model")
	private final String mModel;

	@SerializedName(value = "system")
	private final String mSystem;

	@SerializedName(value = "messages")
	private final AIMessages mMessages;

	@SerializedName(value = "max_tokens")
	private final int mMaxTokens;

	@SerializedName(value = "temperature")
	private final float mTemperature;

	@SerializedName(value = "stream")
	private final boolean mStream;

	/**
	 * stream true makes the server reply with event lines, and AnthropicManager always passes
	 * true.
	 */
	public AnthropicMessagesRequest(String model, String system, AIMessages messages, float temperature, boolean stream)
	{
		mModel = model;
		mSystem = system;
		mMessages = messages;
		mMaxTokens = DEFAULT_MAX_TOKENS;
		mTemperature = temperature;
		mStream = stream;
		}
}
