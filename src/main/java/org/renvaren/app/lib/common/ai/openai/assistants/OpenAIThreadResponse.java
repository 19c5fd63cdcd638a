/*
 * Gson target for a created thread: its id, its object type and the created value held as a long,
 * exposed through read-only getters.
 */
package org.renvaren.app.lib.common.ai.openai.assistants;

import com.google.gson.annotations.SerializedName;

public class OpenAIThreadResponse {

    @SerializedName("id")
    private String mId;
    @SerializedName("object")
    private String mObjectType;
    @SerializedName("created")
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
