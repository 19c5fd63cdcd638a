package org.renvaren.app.lib.common.ai;

/**
 * Where an AI provider's API is served: its base URL, ending in "/", set by the caller.
 */
public class AIProviderService
{
	private final String mBaseUrl;

	public AIProviderService(String baseUrl)
	{
		mBaseUrl = baseUrl;
	}

	public String getBaseUrl()
	{
		return mBaseUrl;
	}
}
