package org.renvaren.app.lib.common.ai.openai.chat;

public class OpenAILogProbs {
}
