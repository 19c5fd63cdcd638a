/*
 * Request body that names an assistant and carries the messages wrapped in a new thread. The
 * stream flag is fixed to true, so the constructor offers no non-streaming form.
 */
package org.renvaren.app.lib.common.ai.openai.assistants;

import com.google.gson.annotations.SerializedName;

import org.renvaren.app.lib.common.ai.AIMessages;

public class OpenAIRunThreadRequest {
    @SerializedName("assistant_id")
    private final String mAssistantId;
    @SerializedName("thread")
    private final OpenAIThreadRequest mThread;
    @SerializedName("stream")
    private final boolean mStream;

    public OpenAIRunThreadRequest(String assistantId, AIMessages messages) {
        mAssistantId = assistantId;
        mThread = new OpenAIThreadRequest(messages);
        mStream = true;
    }
}
