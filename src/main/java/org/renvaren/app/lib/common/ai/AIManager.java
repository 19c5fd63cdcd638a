package org.renvaren.app.lib.common.ai;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the AI managers: the provider, and the asynchronous call whose response stream the
 * subclass parses.
 */
public abstract class AIManager
{
	private final AIProvider mProvider;
	private final List<String> mResponseState = new ArrayList<>();

	public AIManager(AIProvider provider)
	{
		mProvider = provider;
	}

	public AIProvider getProvider()
	{
		return mProvider;
	}

	public String getTextModel()
	{
		return mProvider.getTextModel();
	}

	public List<String> getResponseState()
	{
		return mResponseState;
	}

	public abstract void sendMessages(Messages messages, ResponseListener listener, float temperature, String assistantId);

	protected abstract void processAsynchronousResponse(InputStream inputStream, ResponseListener listener, int apiType);

	/**
	 * A successful body's stream goes to processAsynchronousResponse on the call's thread; an HTTP
	 * error goes to onResponseError with the status message, a failure to onFailure.
	 */
	protected void callApiAsynchronous(Call<ResponseBody> call, ResponseListener listener, int apiType)
	{
		call.enqueue(new Callback<ResponseBody>()
		{
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
			{
				if (!response.isSuccessful() || response.body() == null)
					listener.onResponseError(response.message());
				else
					processAsynchronousResponse(response.body().byteStream(), listener, apiType);
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t)
			{
				listener.onFailure(t.getMessage());
			}
		});
	}
}
