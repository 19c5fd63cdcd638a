/*
 * Tests the OpenAI and Anthropic managers against a MockWebServer whose "/v1/" URL becomes the
 * provider service, with key "key" and model "model-x". Every listener callback goes into one
 * queue as text, so next() reads results in order, whatever their kind. After each send, the test
 * takes the recorded request from the server to check its path, headers and JSON body. The cases
 * cover streamed and whole replies, HTTP errors versus connection failures, assistant runs, thread
 * creation, speech, Anthropic event parsing and cut-off streams.
 */
package org.renvaren.app.lib.common.ai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Test;
import org.renvaren.app.lib.common.ai.anthropic.AnthropicManager;
import org.renvaren.app.lib.common.ai.anthropic.AnthropicMessagesResponse;
import org.renvaren.app.lib.common.ai.openai.OpenAIApiClient;
import org.renvaren.app.lib.common.ai.openai.OpenAIManager;
import org.renvaren.app.lib.common.ai.openai.assistants.OpenAIThreadRequest;
import org.renvaren.app.lib.common.ai.openai.assistants.OpenAIThreadResponse;

public class AIManagersTest
{
	/**
	 * JUnit 4 makes a new instance for each test, so each test gets its own server, which tearDown
	 * shuts down.
	 */
	private final MockWebServer mServer = new MockWebServer();
	private final BlockingQueue<String> mEvents = new LinkedBlockingQueue<>();
	/**
	 * Errors and failures get the prefixes "error:" and "failure:", so one queue keeps all three
	 * kinds in call order and tests can tell them apart.
	 */
	private final ResponseListener mListener = new ResponseListener()
	{
		public void onResponseSuccess(String text) { mEvents.add(text); }
		public void onResponseError(String message) { mEvents.add("error:" + message); }
		public void onFailure(String message) { mEvents.add("failure:" + message); }
	};

	@After
	public void tearDown() throws Exception
	{
		mServer.shutdown();
	}

	private AIProvider provider()
	{
		return new AIProvider(new AIProviderService(mServer.url("/v1/").toString()), "key", "model-x");
	}

	/**
	 * Returns null after 10 seconds with no event. The drain loops in the cut-off test rely on
	 * this to stop.
	 */
	private String next() throws InterruptedException
	{
		return mEvents.poll(10, TimeUnit.SECONDS);
	}

	private void serve(String body)
	{
		mServer.enqueue(new MockResponse().setBody(body));
	}

	/**
	 * Waits for the next recorded request, checks its path and one header, and parses its body as
	 * a JSON object.
	 */
	private JsonObject takeBody(String path, String header, String value) throws InterruptedException
	{
		RecordedRequest request = mServer.takeRequest(10, TimeUnit.SECONDS);
		assertEquals(path, request.getPath());
		assertEquals(value, request.getHeader(header));
		return JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
	}

	@Test
	public void streamedChatDeliversChunksInOrder() throws Exception
	{
		// Two chunks of a server-sent-event stream, "Hel" and "lo", are each delivered on their
		// own as success text, followed by "[DONE]" itself.
		serve("data: {\"choices\":[{\"delta\":{\"content\":\"Hel\"}}]}\n\n"
				+ "data: {\"choices\":[{\"delta\":{\"content\":\"lo\"}}]}\n\ndata: [DONE]\n\n");
		new OpenAIManager(provider()).sendMessageToChat("Hi", 0.5f, mListener, true);
		assertEquals("Hel", next());
		assertEquals("lo", next());
		assertEquals("[DONE]", next());
		JsonObject body = takeBody("/v1/chat/completions", "Authorization", "Bearer key");
		assertEquals("model-x", body.get("model").getAsString());
		assertEquals(0.5f, body.get("temperature").getAsFloat(), 0f);
		assertTrue(body.get("stream").getAsBoolean());
		// The user message sits at index 1, so the request carries one message before it.
		JsonObject user = body.getAsJsonArray("messages").get(1).getAsJsonObject();
		assertEquals("user", user.get("role").getAsString());
		assertEquals("Hi", user.get("content").getAsString());
	}

	@Test
	public void chatWithoutStreamingReportsTextErrorsAndFailures() throws Exception
	{
		OpenAIManager manager = new OpenAIManager(provider());
		serve("{\"choices\":[{\"message\":{\"role\":\"assistant\",\"content\":\"Whole reply\"}}]}");
		manager.sendMessageToChat("Hi", 1f, mListener, false);
		assertEquals("Whole reply", next());
		// A 503 response with the reason "Overloaded" goes to onResponseError with that reason
		// phrase.
		mServer.enqueue(new MockResponse().setStatus("HTTP/1.1 503 Overloaded"));
		manager.sendMessageToChat("Hi", 1f, mListener, false);
		assertEquals("error:Overloaded", next());
		// With no server, the connection itself fails, and this goes to onFailure instead.
		mServer.shutdown();
		manager.sendMessageToChat("Hi", 1f, mListener, false);
		assertTrue(next().startsWith("failure:"));
	}

	@Test
	public void assistantRunStreamsOnlyMessageDeltas() throws Exception
	{
		String delta = "data: {\"delta\":{\"content\":[{\"text\":{\"value\":\"%s\"}}]}}\n\n";
		// The "skipped" text comes with a thread.message.created event and is not delivered. Only
		// thread.message.delta text reaches the listener.
		serve("event: thread.message.created\n" + String.format(delta, "skipped")
				+ "event: thread.message.delta\n" + String.format(delta, "Yes") + "data: [DONE]\n\n");
		Messages messages = new Messages();
		messages.add("user", "Question");
		new OpenAIManager(provider()).sendMessages(messages, mListener, 0.7f, "asst_1");
		assertEquals("Yes", next());
		assertEquals("[DONE]", next());
		JsonObject body = takeBody("/v1/threads/runs", "Authorization", "Bearer key");
		assertEquals("asst_1", body.get("assistant_id").getAsString());
		assertEquals("Question", body.getAsJsonObject("thread").getAsJsonArray("messages").get(0)
				.getAsJsonObject().get("content").getAsString());
	}

	@Test
	public void createThreadPostsMessagesAndReadsTheThread() throws Exception
	{
		serve("{\"id\":\"thread_1\",\"object\":\"thread\",\"created\":1700000000}");
		Messages messages = new Messages();
		messages.add("user", "Plan");
		// Calls the service directly, without a manager. The id, object and created fields of the
		// reply map to getId, getObjectType and getCreatedTimestamp.
		OpenAIThreadResponse thread = OpenAIApiClient.getOpenAIService(provider().getProviderService())
				.createThread("Bearer key", new OpenAIThreadRequest(new AIMessages(messages))).execute().body();
		assertEquals("thread_1", thread.getId());
		assertEquals("thread", thread.getObjectType());
		assertEquals(1700000000L, thread.getCreatedTimestamp());
		RecordedRequest request = mServer.takeRequest(10, TimeUnit.SECONDS);
		assertEquals("/v1/threads", request.getPath());
		assertEquals("Bearer key", request.getHeader("Authorization"));
		assertEquals("assistants=v2", request.getHeader("OpenAI-Beta"));
		JsonObject user = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject()
				.getAsJsonArray("messages").get(0).getAsJsonObject();
		assertEquals("user", user.get("role").getAsString());
		assertEquals("Plan", user.get("content").getAsString());
	}

	@Test
	public void speechIsSavedToMyAudio() throws Exception
	{
		// The response body is written byte for byte to myAudio.mp3 in the working directory, and
		// success is reported with an empty string.
		serve("ID3-audio");
		File file = new File("myAudio.mp3");
		try
		{
			new OpenAIManager(provider()).createSpeech("Hello", "alloy", mListener);
			assertEquals("", next());
			assertArrayEquals("ID3-audio".getBytes(), Files.readAllBytes(file.toPath()));
			assertEquals("Hello", takeBody("/v1/audio/speech", "Authorization", "Bearer key").get("input").getAsString());
		}
		finally
		{
			// Deleted in finally so that the audio file is removed even if an assertion fails.
			file.delete();
		}
	}

	@Test
	public void anthropicSendsSystemApartAndReadsContentDeltas() throws Exception
	{
		// Only content_block_delta events carry text. The message_start text is skipped, the "not
		// json" delta is dropped without ending the stream, and message_stop is reported as
		// "[DONE]".
		serve("event: message_start\ndata: {\"delta\":{\"text\":\"skipped\"}}\n\n"
				+ "event: content_block_delta\ndata: {\"delta\":{\"text\":\"Hi\"}}\n\n"
				+ "event: content_block_delta\ndata: not json\n\n"
				+ "event: content_block_delta\ndata: {\"delta\":{\"text\":\" there\"}}\n\n"
				+ "event: message_stop\ndata: {\"type\":\"message_stop\"}\n\n");
		Messages messages = new Messages();
		messages.add("system", "Be brief");
		messages.add("user", "Hello");
		new AnthropicManager(provider()).sendMessages(messages, mListener, 0.2f, null);
		assertEquals("Hi", next());
		assertEquals(" there", next());
		assertEquals("[DONE]", next());
		RecordedRequest request = mServer.takeRequest();
		assertEquals("/v1/messages", request.getPath());
		assertEquals("key", request.getHeader("x-api-key"));
		assertEquals("2023-06-01", request.getHeader("anthropic-version"));
		JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
		// The system message is sent as the top-level "system" field, which leaves only the user
		// message in the messages array.
		assertEquals("Be brief", body.get("system").getAsString());
		assertEquals(1, body.getAsJsonArray("messages").size());
		assertEquals("user", body.getAsJsonArray("messages").get(0).getAsJsonObject().get("role").getAsString());
	}

	@Test
	public void chatChunkWithoutChoicesEndsTheStream() throws Exception
	{
		// A chunk without choices ends the stream with an error, so the later "late" chunk is
		// never delivered. The 500 ms poll checks that nothing follows.
		serve("data: {\"id\":\"x\"}\n\ndata: {\"choices\":[{\"delta\":{\"content\":\"late\"}}]}\n\n");
		new OpenAIManager(provider()).sendMessageToChat("Hi", 1f, mListener, true);
		assertEquals("error:Error reading chat completion stream", next());
		assertNull(mEvents.poll(500, TimeUnit.MILLISECONDS));
	}

	@Test
	public void anthropicFullReplyReadsTheFirstContentBlock()
	{
		AnthropicMessagesResponse reply = new Gson().fromJson("{\"content\":[{\"text\":\"Hi! I am here.\","
				+ "\"type\":\"text\"}],\"id\":\"msg_1\",\"type\":\"message\"}", AnthropicMessagesResponse.class);
		// For a whole reply, both getters read the text of the first content block.
		assertEquals("Hi! I am here.", reply.getGeneratedText());
		assertEquals("Hi! I am here.", reply.getGeneratedDeltaText());
	}

	@Test
	public void streamsCutOffMidBodyReportAFailure() throws Exception
	{
		String chunk = "data: {\"choices\":[{\"delta\":{\"content\":\"part\"}}]}\n\n";
		// The disconnect can happen after any number of chunks, so the loops skip any "part" or
		// "Hi" events before expecting a failure. String.valueOf shows "null" if the wait timed
		// out.
		mServer.enqueue(new MockResponse().setBody(chunk + chunk + chunk + "data: [DONE]\n\n")
				.setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
		new OpenAIManager(provider()).sendMessageToChat("Hi", 1f, mListener, true);
		String event;
		while ((event = next()) != null && event.equals("part"));
		assertTrue(String.valueOf(event), event.startsWith("failure:"));
		mServer.enqueue(new MockResponse().setBody("event: content_block_delta\ndata: {\"delta\":{\"text\":\"Hi\"}}\n\n"
				+ "event: message_stop\ndata: {\"type\":\"message_stop\"}\n\n")
				.setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
		new AnthropicManager(provider()).sendMessages(new Messages(), mListener, 1f, null);
		while ((event = next()) != null && event.equals("Hi"));
		assertTrue(String.valueOf(event), event.startsWith("failure:"));
	}
}
