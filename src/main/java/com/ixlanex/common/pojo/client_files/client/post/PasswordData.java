/*
 * Carries a password and its confirmation for a client post request.
 */
package com.ixlanex.common.pojo.client_files.client.post;

import android.text.TextUtils;

import java.io.Serializable;

public class PasswordData implements Serializable {
    public String password;
    public String passwordConfirmation;

    /**
     * True only when both are non-null and non-empty; the two values are not compared with each
     * other.
     */
    public boolean isOkay() {
        return !TextUtils.isEmpty(this.password) && !TextUtils.isEmpty(this.passwordConfirmation);
    }
}
