/*
 * Carries a list of nationality entries, reusing the ItemData type from the faretable package,
 * plus a status code.
 */
package com.ixlanex.common.pojo.help;

import com.ixlanex.common.pojo.faretable.ItemData;

import java.io.Serializable;
import java.util.List;

public class NationalitiesResponseData implements Serializable {
    public List<ItemData> data;
    public int code;

    public NationalitiesResponseData(){}
}
