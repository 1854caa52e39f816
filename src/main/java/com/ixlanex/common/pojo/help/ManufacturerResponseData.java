/*
 * Reply of the manufacturers request: the code and each manufacturer with its models.
 */
package com.ixlanex.common.pojo.help;

import java.io.Serializable;
import java.util.List;

public class ManufacturerResponseData implements Serializable {
    public int code;
    public List<ManufacturerItem> data;
}
