package org.renvaren.app.lib.common.ai;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared Retrofit setup of the AI services: the provider's base URL with the Gson converter.
 */
public class AIApiClient
{
	public static Retrofit getAIServiceRetrofit(AIProviderService providerService)
	{
		return new Retrofit.Builder()
				.baseUrl(providerService.getBaseUrl())
				.addConverterFactory(GsonConverterFactory.create())
				.build();
	}
}
