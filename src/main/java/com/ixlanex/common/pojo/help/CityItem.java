/*
 * Holds one city as a display label paired with a value.
 */
package com.ixlanex.common.pojo.help;

import java.io.Serializable;

public class CityItem implements Serializable {
    public String label;
    public String value;

    public CityItem(){}
}
