/*
 * Gson target for one streamed message-delta event, holding its id, object type and delta.
 */
package org.renvaren.app.lib.common.ai.openai.assistants;

import com.google.gson.annotations.SerializedName;

public class OpenAIMessageDelta {
    @SerializedName("id")
    private String mId;
    @SerializedName("object")
    private String mObjectType;
    @SerializedName("delta")
    private OpenAIDelta mDelta;

    public String getId() {
        return mId;
    }

    public String getObjectType() {
        return mObjectType;
    }

    /**
     * Returns the text of the first content part only; any later parts are ignored.
     */
    public String getDeltaText() {
        return mDelta.getContentList().get(0).getTextValue();
    }
}
