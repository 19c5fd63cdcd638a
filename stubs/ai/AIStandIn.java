/*
 * Plain stand-in for the AI services (the OpenAI and Anthropic APIs), which can't be reached here.
 * It serves, on localhost, the paths that OpenAIService and AnthropicService call, under any base
 * path: chat/completions (streamed or not), threads, threads/runs, audio/speech and messages. Each
 * reply is computed from the request: it echoes the last user message, under the system prompt when
 * there is one; threads makes a new thread object with a fresh id. Speech is spoken by espeak-ng and
 * encoded as mp3 by lame. A request without the key given at start (Authorization "Bearer KEY" for
 * OpenAI, x-api-key for Anthropic) gets a 401.
 *
 * Run: java -cp GSON_JAR stubs/ai/AIStandIn.java PORT KEY
 */
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AIStandIn
{
	private static final Gson GSON = new Gson();
	private static String sKey;

	public static void main(String[] args) throws IOException
	{
		int port = Integer.parseInt(args[0]);
		sKey = args[1];
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", AIStandIn::handle);
		server.start();
		System.out.println("AI stand-in listening on http://127.0.0.1:" + port + "/v1/");
	}

	private static void handle(HttpExchange exchange) throws IOException
	{
		try (exchange)
		{
			String path = exchange.getRequestURI().getPath();
			boolean anthropic = path.endsWith("/messages");
			String key = anthropic ? exchange.getRequestHeaders().getFirst("x-api-key")
					: exchange.getRequestHeaders().getFirst("Authorization");
			if (!(anthropic ? sKey : "Bearer " + sKey).equals(key))
			{
				send(exchange, 401, "application/json", "{\"error\":{\"message\":\"invalid key\"}}".getBytes(StandardCharsets.UTF_8));
				return;
			}
			JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8)).getAsJsonObject();
			if (path.endsWith("/chat/completions"))
				chat(exchange, request);
			else if (path.endsWith("/threads/runs"))
				run(exchange, request);
			else if (path.endsWith("/threads"))
				send(exchange, 200, "application/json", GSON.toJson(Map.of("id", "thread_" + UUID.randomUUID(),
						"object", "thread", "created", System.currentTimeMillis() / 1000)).getBytes(StandardCharsets.UTF_8));
			else if (path.endsWith("/audio/speech"))
				send(exchange, 200, "audio/mpeg", speak(request.get("input").getAsString()));
			else if (anthropic)
				messages(exchange, request);
			else
				send(exchange, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
		}
		catch (RuntimeException | InterruptedException e)
		{
			send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The reply to a conversation: the last user message, under the system prompt if any. */
	private static String reply(JsonArray messages, String system)
	{
		String user = "";
		for (JsonElement element : messages)
		{
			JsonObject message = element.getAsJsonObject();
			String role = message.get("role").getAsString();
			if (role.equals("system") && system.isEmpty())
				system = message.get("content").getAsString();
			else if (role.equals("user"))
				user = message.get("content").getAsString();
		}
		return (system.isEmpty() ? "" : "(" + system + ") ") + "You said: " + user;
	}

	/** The reply cut after each space, as a stream sends it. */
	private static List<String> chunks(String text)
	{
		List<String> chunks = new ArrayList<>();
		for (String word : text.split("(?<= )"))
			chunks.add(word);
		return chunks;
	}

	private static void chat(HttpExchange exchange, JsonObject request) throws IOException
	{
		String text = reply(request.getAsJsonArray("messages"), "");
		boolean stream = request.has("stream") && request.get("stream").getAsBoolean();
		if (!stream)
		{
			Object message = Map.of("role", "assistant", "content", text);
			Object body = Map.of("object", "chat.completion", "choices", List.of(Map.of("index", 0, "message", message,
					"finish_reason", "stop")));
			send(exchange, 200, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
			return;
		}
		OutputStream out = startStream(exchange);
		for (String chunk : chunks(text))
			event(out, null, Map.of("object", "chat.completion.chunk", "choices",
					List.of(Map.of("index", 0, "delta", Map.of("content", chunk)))));
		out.write("data: [DONE]\n\n".getBytes(StandardCharsets.UTF_8));
	}

	private static void run(HttpExchange exchange, JsonObject request) throws IOException
	{
		String text = reply(request.getAsJsonObject("thread").getAsJsonArray("messages"), "");
		// Always streams, unlike the OpenAI API, which streams a run only when "stream" is true.
		OutputStream out = startStream(exchange);
		event(out, "thread.run.created", Map.of("object", "thread.run", "assistant_id",
				request.get("assistant_id").getAsString()));
		for (String chunk : chunks(text))
			event(out, "thread.message.delta", Map.of("object", "thread.message.delta", "delta",
					Map.of("content", List.of(Map.of("index", 0, "type", "text", "text", Map.of("value", chunk))))));
		out.write("event: done\ndata: [DONE]\n\n".getBytes(StandardCharsets.UTF_8));
	}

	private static void messages(HttpExchange exchange, JsonObject request) throws IOException
	{
		String system = request.has("system") ? request.get("system").getAsString() : "";
		String text = reply(request.getAsJsonArray("messages"), system);
		// Always streams, even without "stream": true, unlike the Anthropic API, which then
		// returns a single JSON message; the content_block_start, content_block_stop and
		// message_delta events it sends are never sent here.
		OutputStream out = startStream(exchange);
		event(out, "message_start", Map.of("type", "message_start"));
		for (String chunk : chunks(text))
			event(out, "content_block_delta", Map.of("type", "content_block_delta", "index", 0, "delta",
					Map.of("type", "text_delta", "text", chunk)));
		event(out, "message_stop", Map.of("type", "message_stop"));
	}

	/** Speaks the text with espeak-ng and encodes it as mp3 with lame. */
	private static byte[] speak(String input) throws IOException, InterruptedException
	{
		File wav = File.createTempFile("speech", ".wav");
		File mp3 = File.createTempFile("speech", ".mp3");
		try
		{
			// Voice, model and response format in the request are ignored, unlike the OpenAI API,
			// which honours them.
			exec("espeak-ng", "-w", wav.getPath(), input);
			exec("lame", "--quiet", wav.getPath(), mp3.getPath());
			return Files.readAllBytes(mp3.toPath());
		}
		finally
		{
			wav.delete();
			mp3.delete();
		}
	}

	private static void exec(String... command) throws IOException, InterruptedException
	{
		Process process = new ProcessBuilder(command).inheritIO().start();
		if (process.waitFor() != 0)
			throw new IOException(command[0] + " failed");
	}

	private static OutputStream startStream(HttpExchange exchange) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
		exchange.sendResponseHeaders(200, 0);
		return exchange.getResponseBody();
	}

	private static void event(OutputStream out, String name, Object data) throws IOException
	{
		String text = (name == null ? "" : "event: " + name + "\n") + "data: " + GSON.toJson(data) + "\n\n";
		out.write(text.getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
	}
}
