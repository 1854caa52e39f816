/*
 * Carries a client's personal details for a post request, with isOkay checking the required ones.
 */
package com.ixlanex.common.pojo.client_files.client.post;

import android.text.TextUtils;

import java.io.Serializable;

public class PersonalData implements Serializable {
    public String dialCode;
    public String email;
    public String firstName;
    public String lastName;
    public String phone;
    public String referredBy;

    /**
     * referredBy is optional; the other five must each be non-null and non-empty, and
     * whitespace-only text still counts as filled.
     */
    public boolean isOkay() {
        return !TextUtils.isEmpty(this.email) && !TextUtils.isEmpty(this.firstName) && !TextUtils.isEmpty(this.dialCode) && !TextUtils.isEmpty(this.phone) && !TextUtils.isEmpty(this.lastName);
    }
}
