package org.renvaren.app.lib.common.ai.openai.assistants;

import m0.c_2;

/**
 * One streamed message delta event from the assistants API.
 */
public class OpenAIMessageDelta {
    @c_2("id")
    private String mId;
    @c_2("object")
    private String mObjectType;
    @c_2("delta")
    private OpenAIDelta mDelta;

    public String getId() {
        return mId;
    }

    public String getObjectType() {
        return mObjectType;
    }

    /**
     * Reads only the first content part; throws if the delta or its content list is missing or
     * empty.
     */
    public String getDeltaText() {
        return mDelta.getContentList().get(0).getTextValue();
    }
}
