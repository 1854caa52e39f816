package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.driver_files.documents.DriverDocumentsData;
import com.ixlanex.common.pojo.driver_files.documents.VehicleDocumentsData;

import java.io.Serializable;
import java.util.List;

/**
 * The documents of the driver and of each vehicle.
 */
public class DocumentsResponseData implements Serializable {
    public int code;
    public DriverDocumentsData data;
    public List<VehicleDocumentsData> vehicles;

    /**
     * Takes over the other reply's values. The argument must not be null.
     */
    public void inflateData(DocumentsResponseData other) {
        code = other.code;
        data = other.data;
        vehicles = other.vehicles;
    }
}
