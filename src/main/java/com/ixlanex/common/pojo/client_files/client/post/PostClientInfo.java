/*
 * Bundles personal and password data for posting a client, along with country code, language and
 * device id, which the constructor leaves null for the caller to set.
 */
package com.ixlanex.common.pojo.client_files.client.post;

import java.io.Serializable;

public class PostClientInfo implements Serializable {

    public PersonalData personalData;
    public PasswordData passwordData;
    public String countryCode;
    public String language;
    public String deviceId;

    public PostClientInfo(PersonalData personalData, PasswordData passwordData){
        this.personalData = personalData;
        this.passwordData = passwordData;
    }
}
