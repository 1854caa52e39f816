package com.ixlanex.common.pojo.ride.fare;

import com.ixlanex.common.pojo.faretable.ItemData;

import java.io.Serializable;
import java.util.List;

/**
 * A fare: the summary rows shown on the payment screen and the full table, in currency.
 */
public class FareData implements Serializable {
    public Summary summary;
    public List<ItemData> table;
    public String currency;

    /**
     * Up to three summary rows (third may be missing); values are numbers as text.
     */
    public static class Summary implements Serializable {
        public ItemData first;
        public ItemData second;
        public ItemData third;
    }
}
