/*
 * Carries the list of countries, each with its cities, and a status code.
 */
package com.ixlanex.common.pojo.help;

import java.io.Serializable;
import java.util.List;

public class CountriesResponseData implements Serializable {

    public List<CountryItem> data;
    public int code;

    public CountriesResponseData() {
    }
}
