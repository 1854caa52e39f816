package com.ixlanex.common.pojo.chat;

import java.io.Serializable;
import java.util.List;

/**
 * A ride's chat conversation, oldest message first.
 */
public class ChatMessagesResponse implements Serializable {
    public int code;
    public List<ChatMessage> data;
}
