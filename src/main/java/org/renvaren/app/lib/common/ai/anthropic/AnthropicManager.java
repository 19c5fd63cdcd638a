/*
 * Streams a conversation to the Anthropic messages endpoint and passes text chunks to a
 * ResponseListener. sendMessages moves any system message into its own request field and starts
 * the asynchronous call. processAsynchronousResponse then reads event lines, remembers the latest
 * event name and hands only content_block_delta data to handleMessagesResponse for Gson parsing. A
 * message_stop event sends the DONE marker.
 */
package org.renvaren.app.lib.common.ai.anthropic;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.renvaren.app.lib.common.ai.AIManager;
import org.renvaren.app.lib.common.ai.AIMessage;
import org.renvaren.app.lib.common.ai.AIMessages;
import org.renvaren.app.lib.common.ai.AIProvider;
import org.renvaren.app.lib.common.ai.Messages;
import org.renvaren.app.lib.common.ai.ResponseListener;

import util.StringHelper;

public class AnthropicManager extends AIManager
{
	/**
	 * Sent as the anthropic-version header on every request, through getVersion.
	 */
	private static final String ANTHROPIC_VERSION = "2023-06-01";
	
	public AnthropicManager(AIProvider provider)
	{
		super(provider);
	}

	private AnthropicService getService()
	{
		return AnthropicApiClient.getAnthropicService(getProvider().getProviderService());
	}

	private String getVersion()
	{
		return ANTHROPIC_VERSION;
	}

	/**
	 * Returns false only when Gson yields null, for example for the payload null, and that stops
	 * the read loop. Malformed JSON is dropped and reading goes on. Empty text is not forwarded.
	 */
	private boolean handleMessagesResponse(Gson gson, String jsonString, ResponseListener listener)
	{
		AnthropicContentDelta anthropicContentDelta;
		String deltaText;
		boolean wasSuccessful = true;

		try
		{
			anthropicContentDelta = gson.fromJson(jsonString, AnthropicContentDelta.class);
			if (anthropicContentDelta != null)
			{
				deltaText = anthropicContentDelta.getDeltaText();
				if (deltaText != null && !deltaText.isEmpty())
					listener.onResponseSuccess(deltaText);
			}
			else
			{
				listener.onResponseError("Error reading assistant stream");
				wasSuccessful = false;
			}
		}
		catch (JsonSyntaxException e)
		{
			// Malformed chunks are skipped
		}

		return wasSuccessful;
	}

	/**
	 * apiType is not read here. Reading ends at end of stream, when the payload handler returns
	 * false, or on an interrupt. Thread.interrupted clears the flag and is checked once per line
	 * read.
	 */
	@Override protected void processAsynchronousResponse(InputStream inputStream, ResponseListener listener, int apiType)
	{
		try (InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
				BufferedReader reader = new BufferedReader(inputStreamReader))
		{
			String line;
			Gson gson = new Gson();
			String jsonString, currentEvent = "";
			
			do
			{
				line = reader.readLine();
				if (line == null)
					break;
				// Example:
				// "event: content_block_delta"
				// "data:
				// {\"type\":\"content_block_delta\",\"index\":0,\"delta\":{\"text\":\"The\",\"type\":\"text_delta\"}}"
				if (StringHelper.isNotEmpty(line))
				{
					if (line.startsWith("event:"))
					{
						// Example: "event: message_stop" becomes "message_stop", which sends DONE
						// to the listener before any data line of that event is read.
						currentEvent = line.replaceFirst("event: ", "").trim();
						if (currentEvent.equals("message_stop"))
							listener.onResponseSuccess(AnthropicMessagesResponse.DONE);
					}
					else if (line.startsWith("data:"))
					{
						jsonString = line.replaceFirst("data: ", "").trim();
						// Data that follows any other event name is ignored.
						if (StringHelper.isNotEmpty(jsonString) && currentEvent.equals("content_block_delta"))
							if (!handleMessagesResponse(gson, jsonString, listener))
								break;
					}
				}

				if (Thread.interrupted())
					break;
			} while (true);
		}
		catch (IOException exception)
		{
			exception.printStackTrace();
			listener.onFailure(exception.getMessage());
		}
	}


	@Override public void sendMessages(Messages allMessages, ResponseListener listener, float temperature, String assistantId)
	{
		AIMessage message = null;
		AIMessages messages = new AIMessages(allMessages);
		String system = "";
		
		// Any system message goes into the request's separate system field instead of the message
		// list; with none, system stays the empty string.
		message = messages.getSystemMessage();
		if (message != null)
		{
			system = message.getContent();
			messages.remove(message);
		}
		AnthropicMessagesRequest request = new AnthropicMessagesRequest(getTextModel(), system, messages, temperature, true);
		getResponseState().clear();
		callApiAsynchronous(getService().getMessageStreaming(getProvider().getApiKey(), getVersion(), request), listener, 0); 
	}
}
