package com.ixlanex.common.pojo.driver_files.documents;

import java.io.Serializable;

/**
 * The state and expiry date (as text) of the driver's own documents.
 */
public class DriverDocumentsData implements Serializable {
    public Status ssnStatus;
    public String ssnExpiry;
    public Status licenseStatus;
    public String licenseExpiry;
}
