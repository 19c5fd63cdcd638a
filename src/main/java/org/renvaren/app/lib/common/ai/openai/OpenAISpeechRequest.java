/*
 * Body of a text-to-speech call. Model, input and voice come from the caller, while speed is
 * always 1.0.
 */
package org.renvaren.app.lib.common.ai.openai;

import com.google.gson.annotations.SerializedName;

public class OpenAISpeechRequest
{
	@SerializedName(value = "model")
	private final String mModel;

	@SerializedName(value = "input")
	private final String mInput;

	@SerializedName(value = "speed")
	private final float mSpeed;

	@SerializedName(value = "voice")
	private final String mVoice;

	public OpenAISpeechRequest(String model, String input, String voice)
	{
		mModel = model;
		mInput = input;
		mVoice = voice;
		mSpeed = 1.0f;
	}
}
