package com.ixlanex.common.pojo.message;

import java.io.Serializable;

/**
 * A message the server sends the driver (notifications tab).
 */
public class ServerMessageItem implements Serializable {
    public String title;
    public String body;
    public String photoUrl;
    public String website;
}
