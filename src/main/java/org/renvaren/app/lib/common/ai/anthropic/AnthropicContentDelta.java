/*
 * Gson target for one streamed content_block_delta payload; getDeltaText returns the inner delta's
 * text, which AnthropicManager reads.
 */
package org.renvaren.app.lib.common.ai.anthropic;

import com.google.gson.annotations.SerializedName;

public class AnthropicContentDelta
{
	@SerializedName(value = "delta")
	private AnthropicDelta mDelta;

	@SerializedName(value = "id")
	private String mId;
	
	public String getDeltaText() { return mDelta.getText(); }

	public String getId() { return mId; }
	
}
