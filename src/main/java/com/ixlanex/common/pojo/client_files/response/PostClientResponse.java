/*
 * Carries the reply to posting a client, with the client data and the session created with it; the
 * empty constructor leaves both null.
 */
package com.ixlanex.common.pojo.client_files.response;

import com.ixlanex.common.pojo.client_files.client.ClientData;
import com.ixlanex.common.pojo.session.Session;

import java.io.Serializable;

public class PostClientResponse implements Serializable {

    public ClientData data;//Client.

    //SessionData
    public Session session;

    public PostClientResponse(){}
}
