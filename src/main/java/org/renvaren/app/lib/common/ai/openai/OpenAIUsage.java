/*
 * Token counts read from an API usage object by Gson. Each field takes its value from the
 * snake_case JSON key and stays 0 when that key is absent.
 */
package org.renvaren.app.lib.common.ai.openai;

import com.google.gson.annotations.SerializedName;

public class OpenAIUsage {
    @SerializedName("completion_tokens")
    private int mCompletionTokens;
    @SerializedName("prompt_tokens")
    private int mPromptTokens;
    @SerializedName("total_tokens")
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
