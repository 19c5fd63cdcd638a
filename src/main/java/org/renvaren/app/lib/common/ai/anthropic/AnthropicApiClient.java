/*
 * Builds the Retrofit-backed AnthropicService for a provider; AnthropicManager calls it afresh for
 * each request it sends.
 */
package org.renvaren.app.lib.common.ai.anthropic;

import org.renvaren.app.lib.common.ai.AIApiClient;
import org.renvaren.app.lib.common.ai.AIProviderService;

public class AnthropicApiClient extends AIApiClient
{
	public static AnthropicService getAnthropicService(AIProviderService providerService)
	{
		return getAIServiceRetrofit(providerService).create(AnthropicService.class);
	}

}
