package org.renvaren.app.lib.common.ai.openai.assistants;

import m0.c_2;

import org.renvaren.app.lib.common.ai.AIMessages;

/**
 * Thread body holding the initial message list sent with a run.
 */
public class OpenAIThreadRequest {

    @c_2("messages")
    private final AIMessages mMessages;

    public OpenAIThreadRequest(AIMessages messages) {
        mMessages = messages;
    }
}
