/*
 * Holds one country's label and value along with the cities listed under it.
 */
package com.ixlanex.common.pojo.help;

import java.io.Serializable;
import java.util.List;

public class CountryItem implements Serializable {

    public String label;
    public String value;
    public List<CityItem> cities;

    public CountryItem() {
    }
}
