/*
 * Builds the Retrofit-backed OpenAIService for a provider; OpenAIManager calls it afresh for each
 * request.
 */
package org.renvaren.app.lib.common.ai.openai;

import org.renvaren.app.lib.common.ai.AIApiClient;
import org.renvaren.app.lib.common.ai.AIProviderService;

public class OpenAIApiClient extends AIApiClient
{
	public static OpenAIService getOpenAIService(AIProviderService providerService)
	{
		return getAIServiceRetrofit(providerService).create(OpenAIService.class);
	}

}
