package org.renvaren.app.lib.common.ai.openai.assistants;

import m0.c_2;

/**
 * Text wrapper whose "value" holds the actual string.
 */
public class OpenAIText {
    @c_2("value")
    private String mValue;

    public String getValue() {
        return mValue;
    }
}
