package org.renvaren.app.lib.common.ai.anthropic;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.renvaren.app.lib.common.ai.openai.chat.OpenAIChoice;

/**
 * Full non-streamed reply; the content list is read through the OpenAI choice model under the
 * "choices" key.
 */
public class AnthropicMessagesResponse
{
	/**
	 * Marker also sent to listeners to signal the end of a stream.
	 */
	public static final String DONE = "[DONE]";

	// {
	//    "content": [
	//      {
	//        "text": "Hi! My name is Claude.",
	//        "type": "text"
	//      }
	//    ],
	//    "id": "msg_013Zva2CMHLNnXjNJJKqJ2EF",
	//    "model": "claude-3-5-sonnet-20241022",
	//    "role": "assistant",
	//    "stop_reason": "end_turn",
	//    "stop_sequence": null,
	//    "type": "message",
	//    "usage": {
	//      "input_tokens": 2095,
	//      "output_tokens": 503
	//    }
	//  }
	@SerializedName(value = "choices")
	private List<OpenAIChoice> mContent;

	@SerializedName(value = "id")
	private String mId;

	@SerializedName(value = "model")
	private String mModel;
	
	@SerializedName(value = "role")
	private String mRole;
	
	@SerializedName(value = "stop_reason")
	private String mStopReason;
	
	@SerializedName(value = "stop_sequence")
	private String mStopSequence;

	@SerializedName(value = "type")
	private String mType;

	@SerializedName(value = "usage")
	private AnthropicUsage mUsage;
		
	/**
	 * Returns null when the list is null or empty; only the first choice is read.
	 */
	public String getGeneratedDeltaText()
	{
		String text = null;

		if (mContent != null && !mContent.isEmpty())
		{
			text = mContent.get(0).getDeltaText();
		}
		return text;
	}
	
	/**
	 * Same rule as the delta text: the first choice only, or null.
	 */
	public String getGeneratedText()
	{
		String text = null;

		if (mContent != null && !mContent.isEmpty())
		{
			text = mContent.get(0).getMessageText();
		}
		return text;
	}

	public String getId() { return mId ; }
	
	public String getModel() { return mModel ; }
	
	public String getType() { return mType;	}

	public AnthropicUsage getUsage() { return mUsage; }
}
