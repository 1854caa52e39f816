/*
 * Callback reporting either a picked photo file or an error message.
 */
package com.ixlanex.picker.listener;

import java.io.File;

public interface OnPickPhoto {
    void photoFile(File file);

    void onError(String errorMsg);
}
