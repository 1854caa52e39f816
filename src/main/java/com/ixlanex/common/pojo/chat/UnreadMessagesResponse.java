package com.ixlanex.common.pojo.chat;

import java.io.Serializable;

/**
 * The number of chat messages of a ride not read yet.
 */
public class UnreadMessagesResponse implements Serializable {
    public int code;
    private int count;

    public int getCount() {
        return count;
    }
}
