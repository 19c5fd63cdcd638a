package org.renvaren.app.lib.common.ai.openai.assistants;

import m0.c_2;

import org.renvaren.app.lib.common.ai.AIMessages;

/**
 * Body that creates a thread and runs it in one request, always streaming.
 */
public class OpenAIRunThreadRequest {
    @c_2("assistant_id")
    private final String mAssistantId;
    @c_2("thread")
    private final OpenAIThreadRequest mThread;
    @c_2("stream")
    private final boolean mStream;

    public OpenAIRunThreadRequest(String assistantId, AIMessages messages) {
        mAssistantId = assistantId;
        mThread = new OpenAIThreadRequest(messages);
        // Always true, so the reply arrives as message delta events instead of one response.
        mStream = true;
    }
}
