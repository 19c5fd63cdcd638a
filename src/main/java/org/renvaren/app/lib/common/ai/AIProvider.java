package org.renvaren.app.lib.common.ai;

/**
 * An AI provider as the managers use it: its service, API key and text model.
 */
public class AIProvider
{
	private final AIProviderService mProviderService;
	private final String mApiKey;
	private final String mTextModel;

	public AIProvider(AIProviderService providerService, String apiKey, String textModel)
	{
		mProviderService = providerService;
		mApiKey = apiKey;
		mTextModel = textModel;
	}

	public AIProviderService getProviderService()
	{
		return mProviderService;
	}

	public String getApiKey()
	{
		return mApiKey;
	}

	public String getTextModel()
	{
		return mTextModel;
	}
}
