package org.renvaren.app.lib.common.ai.anthropic;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Full non-streamed reply; each block of the "content" list holds a type and a text.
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
	@SerializedName(value = "content")
	private List<AnthropicDelta> mContent;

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
	 * Returns null when the list is null or empty; only the first block is read, as a full reply
	 * is its own delta.
	 */
	public String getGeneratedDeltaText()
	{
		return getGeneratedText();
	}
	
	/**
	 * Same rule as the delta text: the first block only, or null.
	 */
	public String getGeneratedText()
	{
		String text = null;

		if (mContent != null && !mContent.isEmpty())
		{
			text = mContent.get(0).getText();
		}
		return text;
	}

	public String getId() { return mId ; }
	
	public String getModel() { return mModel ; }
	
	public String getType() { return mType;	}

	public AnthropicUsage getUsage() { return mUsage; }
}
