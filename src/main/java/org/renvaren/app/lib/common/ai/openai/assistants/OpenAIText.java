/*
 * Gson holder for the string stored under the JSON "value" key.
 */
package org.renvaren.app.lib.common.ai.openai.assistants;

import com.google.gson.annotations.SerializedName;

public class OpenAIText {
    @SerializedName("value")
    private String mValue;

    public String getValue() {
        return mValue;
    }
}
