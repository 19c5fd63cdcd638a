/*
 * One choice in a chat reply, carrying a full message, a streamed delta or both, along with its
 * finish reason.
 */
package org.renvaren.app.lib.common.ai.openai.chat;

import com.google.gson.annotations.SerializedName;

import org.renvaren.app.lib.common.ai.AIMessage;

public class OpenAIChoice {
    @SerializedName("index")
    private int mIndex;
    @SerializedName("message")
    private AIMessage mMessage;
    @SerializedName("delta")
    private AIMessage mDelta;
    @SerializedName("finish_reason")
    private String mFinishReason;
    @SerializedName("logprobs")
    private OpenAILogProbs mLogProbs;

    public String getFinishReason() {
        return mFinishReason;
    }

    /**
     * Each text getter returns null when its part is absent, so a choice that carries only a delta
     * yields text only through getDeltaText.
     */
    public String getDeltaText() {
        if (mDelta != null)
            return mDelta.getContent();
        return null;
    }

    public String getMessageText() {
        if (mMessage != null)
            return mMessage.getContent();
        return null;
    }
}
