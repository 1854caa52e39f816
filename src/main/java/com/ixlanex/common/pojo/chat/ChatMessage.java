package com.ixlanex.common.pojo.chat;

import java.io.Serializable;

/**
 * A message of a ride's chat: the role that wrote it, its text, and whether the other side read it.
 */
public class ChatMessage implements Serializable {
    public String role;
    public String message;
    public boolean read;
}
