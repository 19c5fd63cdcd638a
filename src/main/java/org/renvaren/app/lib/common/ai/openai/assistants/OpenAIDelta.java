package org.renvaren.app.lib.common.ai.openai.assistants;

import java.util.List;

import m0.c_2;

/**
 * Streamed delta of an assistant message; the content list holds text parts.
 */
public class OpenAIDelta {
    @c_2("role")
    private String mRole;
    @c_2("content")
    private List<OpenAITextContent> mContentList;

    public List<OpenAITextContent> getContentList() {
        return mContentList;
    }
}
