package com.ixlanex.common.pojo.message;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * One page of server messages. Starts with an empty list so pages can be appended.
 */
public class ServerMessagesResponse implements Serializable {
    public int code;
    public List<ServerMessageItem> data = new LinkedList<>();

    /**
     * Appends the other page's messages and takes its code. A null argument is ignored.
     */
    public void add(ServerMessagesResponse other) {
        if (other == null) return;
        code = other.code;
        if (other.data != null) data.addAll(other.data);
    }
}
