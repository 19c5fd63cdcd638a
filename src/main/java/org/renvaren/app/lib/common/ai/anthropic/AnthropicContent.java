package org.renvaren.app.lib.common.ai.anthropic;

import com.google.gson.annotations.SerializedName;

import org.renvaren.app.lib.common.ai.AIMessage;
import org.renvaren.app.lib.common.ai.openai.chat.OpenAILogProbs;

/**
 * Holds one choice of an OpenAI-style chat payload; a streamed chunk fills delta and a full
 * response fills message.
 */
public class AnthropicContent
{
	
	// Example:
	// {"index": 0, "delta": {"content": "text"}, "finish_reason": null, "logprobs": null}
	
	// Example:
	// {"index": 0,
	//  "delta": {
	//    "role": "assistant",
	//    "content": ""
	//  },
	//  "logprobs": null,
	//  "finish_reason": "length"}
	
	
	/*
	 * {	
	"id": "chatcmpl-142",
	"object": "chat.completion.chunk",
	"created": 1679501875,
	"model": "gpt-3",
	"choices": [
   {
      "index": 0,
      "delta": {
		  "role": "assistant",
		"content": "Although I don't have"
		  },
	  "logprobs": null,
      "finish_reason": null
	}
	],
	"usage": null
	}
	*/

	@SerializedName(value = "delta")
	private AIMessage mDelta;
	
	@SerializedName(value = "message")
	private AIMessage mMessage;
	
	@SerializedName(value = "finish_reason")
	private String mFinishReason;

	@SerializedName(value = "logprobs")
	private OpenAILogProbs mLogProbs;
	
	@SerializedName(value = "index")
	private int mIndex;
	
	/**
	 * Returns null when no delta was sent, so callers can tell a missing delta from empty text.
	 */
	public String getDeltaText() { return mDelta != null ? mDelta.getContent() : null; }

	public String getFinishReason() { return mFinishReason; }

	/**
	 * Returns null when the payload holds no complete message.
	 */
	public String getMessageText() { return mMessage != null ? mMessage.getContent() : null; }

}
