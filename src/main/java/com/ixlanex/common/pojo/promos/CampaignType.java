/*
 * Lists campaign kinds; Gson maps the JSON value extra-percentage onto extra_percentage.
 */
package com.ixlanex.common.pojo.promos;

import com.google.gson.annotations.SerializedName;

public enum CampaignType {

    discount, percentage, reward,
    @SerializedName("extra-percentage")
    extra_percentage
}
