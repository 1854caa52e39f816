/*
 * Callback that SelectFileView runs 2000 ms after a redraw marks it done.
 */
package com.ixlanex.uploadfile.config;

public interface OnProgressFinish {
    void onFinish();
}
