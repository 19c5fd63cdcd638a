/*
 * One content part of a delta, with an index and a type. getTextValue returns the nested text, or
 * null when the part has no text object.
 */
package org.renvaren.app.lib.common.ai.openai.assistants;

import com.google.gson.annotations.SerializedName;

public class OpenAITextContent {
    @SerializedName("index")
    private int mIndex;
    @SerializedName("type")
    private String mType;
    @SerializedName("text")
    private OpenAIText mText;

    public String getTextValue() {
        if(mText != null)
        {
            return mText.getValue();
        }
        return null;
    }
}
