package org.renvaren.app.lib.common.ai.openai;

import json.JsonName;

/**
 * Request body for text-to-speech; the speed is fixed at 1.0 for every call.
 */
public class OpenAISpeechRequest
{
	@JsonName(value = "model")
	private final String mModel;

	@JsonName(value = "input")
	private final String mInput;

	@JsonName(value = "speed")
	private final float mSpeed;

	@JsonName(value = "voice")
	private final String mVoice;

	public OpenAISpeechRequest(String model, String input, String voice)
	{
		mModel = model;
		mInput = input;
		mVoice = voice;
		mSpeed = 1.0f;
	}
}
