/*
 * Label/value manufacturer entry whose models are ItemData rows, the type VehicleFirstScreenData
 * keeps as the chosen model.
 */
package com.ixlanex.common.pojo.help;

import com.ixlanex.common.pojo.faretable.ItemData;

import java.io.Serializable;
import java.util.List;

/**
 * A vehicle manufacturer with its models.
 */
public class ManufacturerItem implements Serializable {
    public String label;
    public String value;
    public List<ItemData> models;
}
