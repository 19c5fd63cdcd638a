/*
 * Sends messages to OpenAI chat completions, streamed or not, to an assistant run on a new thread,
 * and sends text to speech. Streamed calls give callApiAsynchronous an apiType tag, and
 * processAsynchronousResponse uses that tag to pick the chat reader or the assistant reader. Both
 * readers parse data lines with Gson, push each non-empty text chunk to the ResponseListener and
 * forward a "[DONE]" line as the end marker. The non-streamed chat and the speech call use
 * Retrofit callbacks instead. mUser, set through setUser, is attached to every chat request.
 */
package org.renvaren.app.lib.common.ai.openai;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import okhttp3.ResponseBody;

import org.renvaren.app.lib.common.ai.AIManager;
import org.renvaren.app.lib.common.ai.AIMessages;
import org.renvaren.app.lib.common.ai.AIProvider;
import org.renvaren.app.lib.common.ai.Messages;
import org.renvaren.app.lib.common.ai.ResponseListener;
import org.renvaren.app.lib.common.ai.openai.assistants.OpenAIMessageDelta;
import org.renvaren.app.lib.common.ai.openai.assistants.OpenAIRunThreadRequest;
import org.renvaren.app.lib.common.ai.openai.chat.OpenAIChatRequest;
import org.renvaren.app.lib.common.ai.openai.chat.OpenAIChatResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.StringHelper;

public class OpenAIManager extends AIManager
{
	/**
	 * Tags handed to callApiAsynchronous and matched in processAsynchronousResponse; any other
	 * value selects neither reader.
	 */
	private static final int OPENAI_CHAT = 1;
	private static final int OPENAI_ASSISTANT = 2;
	/**
	 * Null until setUser is called; chat requests receive it through request.setUser, and
	 * generateRandomUserName does not change it.
	 */
	private String mUser; // "org-123" the OpenAI user requesting the data

	public OpenAIManager(AIProvider provider)
	{
		super(provider);
	}

	/**
	 * Draws each character uniformly from 36 lowercase letters and digits with a new Random.
	 * Length 10 allows 36^10, about 3.7e15, strings; length 0 returns an empty string.
	 */
	private static String generateRandomString(int length)
	{
		StringBuilder sb = new StringBuilder();
		String characters = "abcdefghijklmnopqrstuvwxyz0123456789";
		Random random = new Random();

		for (int i = 0; i < length; i++)
		{
			int randomIndex = random.nextInt(characters.length());
			char randomChar = characters.charAt(randomIndex);
			sb.append(randomChar);
		}

		return sb.toString();
	}

	/**
	 * Full Authorization header value: "Bearer " followed by the provider's API key.
	 */
	private String getAuthorization()
	{
		return "Bearer " + getProvider().getApiKey();
	}

	private OpenAIService getOpenAIService()
	{
		return OpenAIApiClient.getOpenAIService(getProvider().getProviderService());
	}

	/**
	 * Returns false only when Gson yields null, for example for the payload null, and that ends
	 * the assistant read loop. Malformed chunks are dropped and empty text is not forwarded.
	 */
	private boolean handleAssistantResponse(Gson gson, String jsonString, ResponseListener listener)
	{
		OpenAIMessageDelta messageDelta;
		String deltaText;
		boolean wasSuccessful = true;

		try
		{
			messageDelta = gson.fromJson(jsonString, OpenAIMessageDelta.class);
			if (messageDelta != null)
			{
				deltaText = messageDelta.getDeltaText();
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
	 * Also treats a parsed chunk without a choices list, such as an error body, as a failure. It
	 * then reports "Error reading chat completion stream" and returns false.
	 */
	private boolean handleChatResponse(Gson gson, String jsonString, ResponseListener listener)
	{
		OpenAIChatResponse completion;
		String deltaText;
		boolean wasSuccessful = true;

		try
		{
			completion = gson.fromJson(jsonString, OpenAIChatResponse.class);
			if (completion != null && completion.getChoices() != null)
			{
				deltaText = completion.getGeneratedDeltaText();
				if (deltaText != null && !deltaText.isEmpty())
					listener.onResponseSuccess(deltaText);
			}
			else
			{
				listener.onResponseError("Error reading chat completion stream");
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
	 * Reads UTF-8, like the chat reader.
	 */
	private void processAssistantStreamResponse(InputStream inputStream, ResponseListener listener)
	{
		// currentEvent keeps the name from the latest "event:" line, so each "data:" line is
		// judged by the event before it. Only thread.message.delta data is parsed; other events
		// are read past.
		try (InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
				BufferedReader reader = new BufferedReader(inputStreamReader))
		{
			String line;
			Gson gson = new Gson();
			String jsonString, currentEvent = "";

			/*
			 * Example 1: <block
			 * type>"event: thread.run.requires_action \: data: {\"id\": \"run_HtdMBw:
			 * ..."
			 * 
			 * Example 2: "event: thread.message.created data: {\"id\": \"msg_..."
			 * 
			 * Example 3: "event: thread.message.delta \: data: {\"id\": \"msg_...
			 * "index\":0,
			 * \"type\":\"text\",\"text\":{\"value\":\"I'll read the Gutenberg..
			 * 
			 * Example 4: "data: [DONE]"
			 * 
			 */
			do
			{
				line = reader.readLine();
				if (line == null)
					break;

				if (StringHelper.isNotEmpty(line))
				{
					if (line.startsWith("event:"))
						currentEvent = line.replaceFirst("event: ", "").trim();
					else if (line.startsWith("data:"))
					{
						jsonString = line.replaceFirst("data: ", "").trim();
						if (StringHelper.isNotEmpty(jsonString))
						{
							// "[DONE]" is matched without regard to case and before the event
							// check, so it is forwarded as the end marker whatever event came
							// before it.
							if (jsonString.equalsIgnoreCase("[DONE]"))
								listener.onResponseSuccess("[DONE]");
							else if (currentEvent.equals("thread.message.delta"))
							{
								if (!handleAssistantResponse(gson, jsonString, listener))
									break;
							}
						}
					}
				}

				// Allows an external thread to cancel this one safely....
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

	/**
	 * Chat chunks come without event lines. Every non-blank line loses its first "data: " and is
	 * parsed, so a line without that prefix is parsed whole and dropped if malformed.
	 */
	private void processChatStreamResponse(InputStream inputStream, ResponseListener listener)
	{
		try (InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
				BufferedReader reader = new BufferedReader(inputStreamReader))
		{
			String line;
			Gson gson = new Gson();
			String jsonString;

			do
			{
				line = reader.readLine();
				if (line == null)
					break;
				if (StringHelper.isNotEmpty(line))
				{
					jsonString = line.replaceFirst("data: ", "").trim();
					if (StringHelper.isNotEmpty(jsonString))
					{
						// Example: "data: [DONE]" becomes "[DONE]" and goes to the listener
						// unparsed; any chunk the handler rejects ends the loop.
						if (jsonString.equalsIgnoreCase("[DONE]"))
							listener.onResponseSuccess("[DONE]");
						else if (!handleChatResponse(gson, jsonString, listener))
							break;
					}
				}

				// Allows an external thread to cancel this one safely....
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

	/**
	 * Writes into a relative path resolved against the working directory and overwrites any
	 * earlier file. Returns false if the write failed; a partial file can then stay behind.
	 */
	private boolean saveMp3ToFile(ResponseBody body)
	{
		// Copies the body in 4096-byte reads until read returns -1. A 10000-byte body takes three
		// writes, of 4096, 4096 and 1808 bytes.
		final int size = 4096;
		File file = new File("myAudio.mp3");
		InputStream inputStream = null;
		OutputStream outputStream = null;
		boolean wasSaved = false;
		// Save the file where the app can read it. Where should the file be created?
		try
		{
			byte[] byteArray = new byte[size];

			inputStream = body.byteStream();

			// write the inputStream to a FileOutputStream
			outputStream = new FileOutputStream(file);

			do
			{
				int read = inputStream.read(byteArray);
				if (read == -1)
					break;
				outputStream.write(byteArray, 0, read);
			} while (true);

			outputStream.flush();
			// Set only after every chunk is written and flushed, so an exception at any earlier
			// step leaves the result false.
			wasSaved = true;
		}
		catch (IOException e)
		{
			// Reported through the false result
		}
		finally
		{
			// Close streams
			try
			{
				// Closing runs on success and on failure alike; an IOException while closing is
				// ignored and leaves the result unchanged.
				if (inputStream != null)
					inputStream.close();
				if (outputStream != null)
					outputStream.close();
			}
			catch (IOException e)
			{
				// Ignore
			}
		}
		return wasSaved;
	}

	/**
	 * The run's stream is tagged OPENAI_ASSISTANT, so the assistant reader parses it.
	 */
	private void sendMessagesToAssistant(String assistantId, AIMessages messages, ResponseListener listener)
	{
		OpenAIRunThreadRequest request = new OpenAIRunThreadRequest(assistantId, messages);
		getResponseState().clear();
		callApiAsynchronous(getOpenAIService().createAndRunThread(getAuthorization(), request), listener,
				OPENAI_ASSISTANT);
	}

	public void sendMessagesToAssistant(String assistantId, Messages messages, ResponseListener listener)
	{
		sendMessagesToAssistant(assistantId, new AIMessages(messages), listener);
	}

	/**
	 * Builds a streamed request carrying the current user and tags it OPENAI_CHAT, so
	 * processChatStreamResponse reads the reply.
	 */
	private void sendMessagesToChatWithStreaming(AIMessages messages, float temperature, ResponseListener listener)
	{
		OpenAIChatRequest request = new OpenAIChatRequest(getTextModel(), messages, temperature, true);
		request.setUser(getUser());
		getResponseState().clear();
		callApiAsynchronous(getOpenAIService().getChatCompletionStreaming(getAuthorization(), request), listener,
				OPENAI_CHAT);
	}

	/**
	 * Gets the whole reply in one Retrofit callback. This path never goes through
	 * processAsynchronousResponse, so the listener gets one text and no "[DONE]" marker.
	 */
	private void sendMessagesToChatWithoutStreaming(AIMessages messages, float temperature, ResponseListener listener)
	{
		Call<OpenAIChatResponse> call;
		OpenAIChatRequest request = new OpenAIChatRequest(getTextModel(), messages, temperature, false);

		request.setUser(getUser());
		getResponseState().clear();

		call = getOpenAIService().getChatCompletion(getAuthorization(), request);
		call.enqueue(new Callback<OpenAIChatResponse>()
		{
			@Override
			public void onResponse(Call<OpenAIChatResponse> call, Response<OpenAIChatResponse> response)
			{
				// An HTTP error or a missing body reports the status message through
				// onResponseError; transport failures arrive in onFailure instead.
				if (!response.isSuccessful() || response.body() == null)
					listener.onResponseError(response.message());
				else
				{
					String message = response.body().getGeneratedText();
					listener.onResponseSuccess(message);
				}
			}

			@Override
			public void onFailure(Call<OpenAIChatResponse> call, Throwable t)
			{
				listener.onFailure(t.getMessage());
			}
		});
	}

	/*
	 * Example response:
	 
	 {
	  "id": "chatcmpl-123",
	  "object": "chat.completion",
	  "created": 1677652288,
	  "model": "gpt-3.5-turbo-0613",
	  "system_fingerprint": "fp_44709d6fcb",
	  "choices": [{
	    "index": 0,
	    "message": {
	      "role": "assistant",
	      "content": "\n\nHello there, how may I assist you today?",
	    },
	    "logprobs": null,
	    "finish_reason": "stop"
	  }],
	  "usage": {
	    "prompt_tokens": 9,
	    "completion_tokens": 12,
	    "total_tokens": 21
	  }
	}

	 */

	public void createSpeech(String input, String voice, ResponseListener listener)
	{
		// Asks the fixed "tts-1" model for speech; on success saveMp3ToFile writes the audio
		// before the listener is called.
		Call<ResponseBody> call;
		OpenAISpeechRequest request = new OpenAISpeechRequest("tts-1", input, voice);

		call = getOpenAIService().getSpeech(getAuthorization(), request);
		call.enqueue(new Callback<ResponseBody>()
		{
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
			{
				if (!response.isSuccessful() || response.body() == null)
					listener.onResponseError(response.message());
				else if (saveMp3ToFile(response.body()))
				{
					// Reports success with empty text; the audio is only on disk.
					listener.onResponseSuccess("");
				}
				else
					listener.onResponseError("Error saving speech audio");
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t)
			{
				listener.onFailure(t.getMessage());
			}
		});
	}

	/**
	 * Returns a new 10-character name on each call; it is not stored, so callers pass it to
	 * setUser to use it.
	 */
	public String generateRandomUserName()
	{
		return generateRandomString(10);
	}

	public String getUser()
	{
		return mUser;
	}

	/**
	 * Dispatches on the tag the send method gave to callApiAsynchronous.
	 */
	@Override protected void processAsynchronousResponse(InputStream inputStream, ResponseListener listener, int apiType)
	{
		switch (apiType)
		{
			case OPENAI_CHAT:
				processChatStreamResponse(inputStream, listener);
				break;
			case OPENAI_ASSISTANT:
				processAssistantStreamResponse(inputStream, listener);
				break;
		}
	}

	/**
	 * Sends one user message, with no system message, to the given assistant.
	 */
	public void sendMessageToAssistant(String assistantId, String message, ResponseListener listener)
	{
		Messages messages = new Messages();
		messages.add("user", message);
		sendMessagesToAssistant(assistantId, new AIMessages(messages), listener);
	}

	/**
	 * Puts a fixed helpful-assistant system message before the user's text.
	 */
	public void sendMessageToChat(String message, float temperature, ResponseListener listener, boolean doStream)
	{
		Messages messages = new Messages();
		messages.add("system", "You are a helpful assistant.");
		messages.add("user", message);
		sendMessagesToChat(messages, temperature, listener, doStream);
	}

	/**
	 * A non-empty assistantId selects an assistant run, which does not send temperature; otherwise
	 * the chat is always streamed.
	 */
	@Override public void sendMessages(Messages messages, ResponseListener listener, float temperature, String assistantId)
	{
		if (StringHelper.isNotEmpty(assistantId))
			sendMessagesToAssistant(assistantId, messages, listener);
		else
			sendMessagesToChat(messages, temperature, listener, true);
	}

	/**
	 * doStream chooses between a reply read line by line and a single callback that carries the
	 * whole text.
	 */
	public void sendMessagesToChat(Messages messages, float temperature, ResponseListener listener, boolean doStream)
	{
		AIMessages aiMessages = new AIMessages(messages);

		if (doStream)
			sendMessagesToChatWithStreaming(aiMessages, temperature, listener);
		else
			sendMessagesToChatWithoutStreaming(aiMessages, temperature, listener);
	}

	/**
	 * Takes effect for chat requests built after this call; assistant runs do not send it.
	 */
	public void setUser(String user)
	{
		mUser = user;
	}

}
