package org.renvaren.app.lib.common.ai;

import com.google.gson.annotations.SerializedName;

/**
 * One chat message: who sent it and its text.
 */
public class AIMessage
{
	@SerializedName("role")
	private final String mRole;
	@SerializedName("content")
	private final String mContent;

	public AIMessage(String role, String content)
	{
		mRole = role;
		mContent = content;
	}

	public String getRole()
	{
		return mRole;
	}

	public String getContent()
	{
		return mContent;
	}
}
