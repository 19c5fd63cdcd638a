package org.renvaren.app.lib.common.ai.openai.chat;

import com.google.gson.annotations.SerializedName;

import org.renvaren.app.lib.common.ai.AIMessages;

/**
 * Body of a chat completion request; the user field is optional and only sent once set.
 */
public class OpenAIChatRequest {
    @SerializedName("user")
    private String mUser; // identifier of the end user
    @SerializedName("model")
    private final String mModel; // ID of the model to use.
    @SerializedName("messages")
    private final AIMessages mMessages; // The chat message list.
    @SerializedName("temperature")
    private final float mTemperature; // sampling temperature
    @SerializedName("stream")
    private final boolean mStream; // If set, partial message deltas will be sent.

    /**
     * Pass stream true to get delta chunks, read back through getGeneratedDeltaText.
     */
    public OpenAIChatRequest(String model, AIMessages messages, float temperature, boolean stream) {
        mModel = model;
        mMessages = messages;
        mTemperature = temperature;
        mStream = stream;
    }

    public void setUser(String user) {
        mUser = user;
    }
}
