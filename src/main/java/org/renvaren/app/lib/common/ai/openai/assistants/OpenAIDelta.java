/*
 * Gson target for one streamed delta, holding a role and a list of text content parts; only the
 * list is exposed.
 */
package org.renvaren.app.lib.common.ai.openai.assistants;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OpenAIDelta {
    @SerializedName("role")
    private String mRole;
    @SerializedName("content")
    private List<OpenAITextContent> mContentList;

    public List<OpenAITextContent> getContentList() {
        return mContentList;
    }
}
