/*
 * Callback that receives a single picked file.
 */
package com.ixlanex.picker.listener;

import java.io.File;

public interface OnGetFile {
    void setFile(File file);
}
