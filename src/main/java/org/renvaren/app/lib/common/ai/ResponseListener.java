package org.renvaren.app.lib.common.ai;

/**
 * Told of each reply text (a streamed chunk, a whole message, or "[DONE]"), of HTTP errors and of
 * failures to reach the service.
 */
public interface ResponseListener
{
	void onResponseSuccess(String text);

	void onResponseError(String message);

	void onFailure(String message);
}
