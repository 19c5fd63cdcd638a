package org.renvaren.app.lib.common.ai;

import java.util.ArrayList;

/**
 * The messages a caller builds up, in order.
 */
public class Messages extends ArrayList<AIMessage>
{
	public void add(String role, String content)
	{
		add(new AIMessage(role, content));
	}
}
