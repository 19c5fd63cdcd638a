/*
 * Retrofit declarations of the OpenAI endpoints that OpenAIManager uses. Each call takes the full
 * Authorization header value, "Bearer " plus the key.
 */
package org.renvaren.app.lib.common.ai.openai;

import okhttp3.ResponseBody;

import org.renvaren.app.lib.common.ai.openai.assistants.OpenAIRunThreadRequest;
import org.renvaren.app.lib.common.ai.openai.assistants.OpenAIThreadRequest;
import org.renvaren.app.lib.common.ai.openai.assistants.OpenAIThreadResponse;
import org.renvaren.app.lib.common.ai.openai.chat.OpenAIChatRequest;
import org.renvaren.app.lib.common.ai.openai.chat.OpenAIChatResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

public interface OpenAIService
{

	/**
	 * Returns the raw body, which OpenAIManager reads line by line as assistant events.
	 */
	@POST("threads/runs")
	@Headers({"Content-Type: application/json", "OpenAI-Beta: assistants=v2"})
	Call<ResponseBody> createAndRunThread(@Header("Authorization") String authorizationToken,
			@Body OpenAIRunThreadRequest runThreadRequest);

	/**
	 * Creates a thread without starting a run; the reply is converted to OpenAIThreadResponse.
	 */
	@POST("threads")
	@Headers({"Content-Type: application/json", "OpenAI-Beta: assistants=v2"})
	Call<OpenAIThreadResponse> createThread(@Header("Authorization") String authorizationToken,
			@Body OpenAIThreadRequest threadRequest);
	
	/**
	 * Same path as the streamed variant; this one waits for the whole reply and converts it to
	 * OpenAIChatResponse.
	 */
	@POST("chat/completions")
	@Headers("Content-Type: application/json")
	Call<OpenAIChatResponse> getChatCompletion(@Header("Authorization") String authorizationToken,
			@Body OpenAIChatRequest chatRequest);

	@POST("chat/completions")
	@Headers("Content-Type: application/json")
	@Streaming
	Call<ResponseBody> getChatCompletionStreaming(@Header("Authorization") String authorizationToken,
			@Body OpenAIChatRequest chatRequest);

	// Converts text to speech.
	// model: The model to use for TTS.
	// voice: The voice for TTS.
	// input: The text to be spoken.
	@POST("audio/speech")
	@Headers("Content-Type: application/json")
	Call<ResponseBody> getSpeech(@Header("Authorization") String authorizationToken, @Body OpenAISpeechRequest speechRequest);

}
