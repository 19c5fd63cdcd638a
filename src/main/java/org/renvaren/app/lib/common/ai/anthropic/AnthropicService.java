/*
 * Retrofit declaration of one streamed POST to messages, relative to the provider's base URL. The
 * API key and version go in per-call headers, beside fixed content-type and beta headers.
 */
package org.renvaren.app.lib.common.ai.anthropic;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

public interface AnthropicService
{
	@POST("messages")
	@Headers({"Content-Type: application/json", "anthropic-beta: messages-2023-12-15"})
	@Streaming
	Call<ResponseBody> getMessageStreaming(@Header("x-api-key") String authorizationToken,
			@Header("anthropic-version") String anthropicVersion, @Body AnthropicMessagesRequest messageRequest);
}
