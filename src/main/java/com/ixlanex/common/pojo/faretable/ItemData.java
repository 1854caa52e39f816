package com.ixlanex.common.pojo.faretable;

import java.io.Serializable;

/**
 * A label/value row (fare table rows, and the items of the searchable lists).
 */
public class ItemData implements Serializable {
    public String label;
    public String value;

    public ItemData() {
    }

    public ItemData(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
