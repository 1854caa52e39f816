/*
 * Reply carrying the list of packages, each with its best flag and advantage texts.
 */
package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.driver_files.packages.PackageItem;

import java.io.Serializable;
import java.util.List;

public class PackagesResponse implements Serializable {
    public int code;
    public List<PackageItem> data;
}
