package org.renvaren.app.lib.common.ai.openai.chat;

import m0.c_2;

import org.renvaren.app.lib.common.ai.AIMessage;

/**
 * One choice of a chat result; a full reply fills message, a streamed chunk fills delta.
 */
public class OpenAIChoice {
    @c_2("index")
    private int mIndex;
    @c_2("message")
    private AIMessage mMessage;
    @c_2("delta")
    private AIMessage mDelta;
    @c_2("finish_reason")
    private String mFinishReason;
    @c_2("logprobs")
    private OpenAILogProbs mLogProbs;

    public String getFinishReason() {
        return mFinishReason;
    }

    /**
     * Null when this choice came from a full reply rather than a stream chunk.
     */
    public String getDeltaText() {
        if (mDelta != null)
            return mDelta.getContent();
        return null;
    }

    /**
     * Null when this choice came from a streamed chunk.
     */
    public String getMessageText() {
        if (mMessage != null)
            return mMessage.getContent();
        return null;
    }
}
