package org.renvaren.app.lib.common.ai.openai.assistants;

import m0.c_2;

/**
 * One content part of a delta, such as a text part.
 */
public class OpenAITextContent {
    @c_2("index")
    private int mIndex;
    @c_2("type")
    private String mType;
    @c_2("text")
    private OpenAIText mText;

    /**
     * Returns null when the part carries no text object.
     */
    public String getTextValue() {
        if(mText != null)
        {
            return mText.getValue();
        }
        return null;
    }
}
