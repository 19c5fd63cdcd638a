package org.renvaren.app.lib.common.ai;

import java.util.ArrayList;

/**
 * The message list sent in a request, copied from the caller's messages.
 */
public class AIMessages extends ArrayList<AIMessage>
{
	public AIMessages(Messages messages)
	{
		super(messages);
	}

	/**
	 * The first message whose role is "system", or null.
	 */
	public AIMessage getSystemMessage()
	{
		for (AIMessage message : this)
		{
			if ("system".equals(message.getRole()))
				return message;
		}
		return null;
	}
}
