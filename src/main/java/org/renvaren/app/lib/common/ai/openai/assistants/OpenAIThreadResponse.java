package org.renvaren.app.lib.common.ai.openai.assistants;

import m0.c_2;

/**
 * Thread object returned by the API; the created value is kept as given.
 */
public class OpenAIThreadResponse {

    @c_2("id")
    private String mId;
    @c_2("object")
    private String mObjectType;
    @c_2("created")
    private long mCreatedTimestamp;

    public String getId() {
        return mId;
    }

    public String getObjectType() {
        return mObjectType;
    }

    public long getCreatedTimestamp() {
        return mCreatedTimestamp;
    }
}
