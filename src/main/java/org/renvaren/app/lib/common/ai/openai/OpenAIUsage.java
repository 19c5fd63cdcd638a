package org.renvaren.app.lib.common.ai.openai;

import m0.c_2;

/**
 * Token counts read from the "usage" object of a chat response; each field stays 0 when the key is
 * absent.
 */
public class OpenAIUsage {
    @c_2("completion_tokens")
    private int mCompletionTokens;
    @c_2("prompt_tokens")
    private int mPromptTokens;
    @c_2("total_tokens")
    private int mTotalTokens;

    public int getCompletionTokens() {
        return mCompletionTokens;
    }

    public int getPromptTokens() {
        return mPromptTokens;
    }

    public int getTotalTokens() {
        return mTotalTokens;
    }
}
