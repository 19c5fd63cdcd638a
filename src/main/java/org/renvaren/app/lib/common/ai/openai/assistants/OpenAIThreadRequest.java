/*
 * Wraps an AIMessages list so that Gson serializes it under a "messages" key.
 */
package org.renvaren.app.lib.common.ai.openai.assistants;

import com.google.gson.annotations.SerializedName;

import org.renvaren.app.lib.common.ai.AIMessages;

public class OpenAIThreadRequest {

    @SerializedName("messages")
    private final AIMessages mMessages;

    public OpenAIThreadRequest(AIMessages messages) {
        mMessages = messages;
    }
}
