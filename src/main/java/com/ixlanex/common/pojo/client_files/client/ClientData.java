package com.ixlanex.common.pojo.client_files.client;

import java.io.Serializable;

/**
 * A client as the server describes it (also the client of a ride).
 */
public class ClientData implements Serializable {
    public String id;
    public String firstName;
    public String lastName;
    public String phone;
    public String photoUrl;
    public double ratingsAvg;
    public double wallet;
}
