/*
 * Example of the AI client library: calls each job of OpenAIManager and AnthropicManager, and
 * OpenAIService.createThread, against the given base URL (such as the stand-in in stubs/ai) and
 * prints each reply as it arrives.
 *
 * Run: java -cp target/classes:DEPENDENCIES examples/AIExample.java BASE_URL KEY
 */
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.renvaren.app.lib.common.ai.AIMessages;
import org.renvaren.app.lib.common.ai.AIProvider;
import org.renvaren.app.lib.common.ai.AIProviderService;
import org.renvaren.app.lib.common.ai.Messages;
import org.renvaren.app.lib.common.ai.ResponseListener;
import org.renvaren.app.lib.common.ai.anthropic.AnthropicManager;
import org.renvaren.app.lib.common.ai.openai.OpenAIApiClient;
import org.renvaren.app.lib.common.ai.openai.OpenAIManager;
import org.renvaren.app.lib.common.ai.openai.assistants.OpenAIThreadRequest;
import org.renvaren.app.lib.common.ai.openai.assistants.OpenAIThreadResponse;

import retrofit2.Response;

public class AIExample
{
	/** Prints what arrives, and counts down when a call has ended. */
	private static ResponseListener printer(String name, CountDownLatch done, boolean streamed)
	{
		System.out.print(name + ": ");
		return new ResponseListener()
		{
			public void onResponseSuccess(String text)
			{
				if (text.equals("[DONE]") || !streamed)
				{
					System.out.println(streamed ? "" : text);
					done.countDown();
				}
				else
					System.out.print(text);
			}

			public void onResponseError(String message)
			{
				System.out.println("error: " + message);
				done.countDown();
			}

			public void onFailure(String message)
			{
				System.out.println("failure: " + message);
				done.countDown();
			}
		};
	}

	private static void await(CountDownLatch done) throws InterruptedException
	{
		if (!done.await(30, TimeUnit.SECONDS))
			System.out.println("no reply in time");
	}

	public static void main(String[] args) throws Exception
	{
		AIProviderService service = new AIProviderService(args[0]);
		OpenAIManager openAI = new OpenAIManager(new AIProvider(service, args[1], "gpt-4o-mini"));
		AnthropicManager anthropic = new AnthropicManager(new AIProvider(service, args[1], "claude-3-5-sonnet-latest"));
		CountDownLatch done;

		openAI.sendMessageToChat("Tell me about the library.", 0.7f, printer("chat, streamed", done = new CountDownLatch(1), true), true);
		await(done);
		openAI.sendMessageToChat("And without streaming?", 0.7f, printer("chat", done = new CountDownLatch(1), false), false);
		await(done);
		openAI.sendMessageToAssistant("asst_example", "Which book comes first?", printer("assistant", done = new CountDownLatch(1), true));
		await(done);
		openAI.createSpeech("Welcome to the library.", "alloy", printer("speech", done = new CountDownLatch(1), false));
		await(done);
		System.out.println("  saved " + new File("myAudio.mp3").length() + " bytes to myAudio.mp3");

		Messages threadMessages = new Messages();
		threadMessages.add("user", "Start a reading plan.");
		Response<OpenAIThreadResponse> threadResponse = OpenAIApiClient.getOpenAIService(service).createThread("Bearer " + args[1],
				new OpenAIThreadRequest(new AIMessages(threadMessages))).execute();
		OpenAIThreadResponse thread = threadResponse.body();
		if (!threadResponse.isSuccessful())
			System.out.println("thread: error: " + threadResponse.message());
		else
			System.out.println("thread: " + thread.getId() + " " + thread.getObjectType() + " " + thread.getCreatedTimestamp());

		Messages messages = new Messages();
		messages.add("system", "Answer in one sentence.");
		messages.add("user", "What is a psalm?");
		anthropic.sendMessages(messages, printer("anthropic", done = new CountDownLatch(1), true), 0.5f, null);
		await(done);
		System.exit(0);
	}
}
