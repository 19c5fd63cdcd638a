/*
 * Gson target for a chat reply; it serves both full response bodies and streamed chunks.
 */
package org.renvaren.app.lib.common.ai.openai.chat;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.renvaren.app.lib.common.ai.openai.OpenAIUsage;

public class OpenAIChatResponse {

    @SerializedName("id")
    private String mId;
    @SerializedName("object")
    private String mObjectType;
    @SerializedName("created")
    private long mCreatedTimestamp;
    @SerializedName("model")
    private String mModelVersion;
    @SerializedName("usage")
    private OpenAIUsage mUsage;
    @SerializedName("choices")
    private List<OpenAIChoice> mChoices;

    public String getId() {
        return mId;
    }

    public String getObjectType() {
        return mObjectType;
    }

    public long getCreatedTimestamp() {
        return mCreatedTimestamp;
    }

    public String getModelVersion() {
        return mModelVersion;
    }

    public OpenAIUsage getUsage() {
        return mUsage;
    }

    public List<OpenAIChoice> getChoices() {
        return mChoices;
    }

    /**
     * For a streamed chunk, returns the delta text of the first choice, or null when choices are
     * missing or empty.
     */
    public String getGeneratedDeltaText() {
        if (mChoices != null && !mChoices.isEmpty()) {
            return mChoices.get(0).getDeltaText();
        }
        return null;
    }

    /**
     * For a full reply, returns the message text of the first choice only. Example: with three
     * choices, only the one at index 0 is read, and a null or empty list gives null.
     */
    public String getGeneratedText() {
        if (mChoices != null && !mChoices.isEmpty()) {
            return mChoices.get(0).getMessageText();
        }
        return null;
    }
}
