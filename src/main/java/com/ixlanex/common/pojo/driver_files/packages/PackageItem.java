/*
 * One package entry: whether it is marked best, and its advantage texts.
 */
package com.ixlanex.common.pojo.driver_files.packages;

import java.io.Serializable;
import java.util.List;

public class PackageItem implements Serializable {
    public boolean isBest;
    public List<String> advantages;
}
