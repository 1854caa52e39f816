package com.ixlanex.common.pojo.driver_files.documents;

import android.content.res.Resources;

import com.ixlanex.common.R;

/**
 * The state of a document on the server; the constant names are the JSON values.
 */
public enum Status {
    pending(R.string.document_status_pending),
    expired(R.string.document_status_expired);

    private final int label;

    Status(int label) {
        this.label = label;
    }

    /**
     * The status as it is shown to the driver.
     */
    public String toString(Resources resources) {
        return resources.getString(label);
    }
}
