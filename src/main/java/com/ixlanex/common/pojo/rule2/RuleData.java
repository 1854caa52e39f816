package com.ixlanex.common.pojo.rule2;

import com.ixlanex.common.pojo.faretable.ItemData;

import java.io.Serializable;
import java.util.List;

/**
 * The rules themselves. Each rule is an object with a value (and a label where it is shown).
 */
public class RuleData implements Serializable {
    /** Allowed birth dates; the labels are dates as text. */
    public DateRange birthdate;
    /** Allowed document expiry dates; the labels are dates as text. */
    public DateRange expiry;
    public List<ItemData> colors;
    public List<ItemData> vehicleYears;
    public NumberRule currentLocationOnDutySeconds;
    public NumberRule currentLocationOnRideSeconds;
    public PubNubRules pubnub;
    public ShareReferralCodeArea shareReferralCodeArea;
    public BooleanRule updateRequired;
    public MapData map;
    /** Meters from the pickup within which the driver counts as nearby (ride screen). */
    public NumberRule nearbyDistance;
    /** Meters from the route's end beyond which the driver is warned he is far away (ride screen). */
    public NumberRule farawayDistance;

    public static class DateRange implements Serializable {
        public LabelRule min;
        public LabelRule max;
    }

    public static class LabelRule implements Serializable {
        public String label;
    }

    public static class NumberRule implements Serializable {
        public float value;
    }

    public static class TextRule implements Serializable {
        public String value;
    }

    public static class BooleanRule implements Serializable {
        public boolean value;
        public String label;
    }

    /** How driver positions are published during a ride. */
    public static class PubNubRules implements Serializable {
        public NumberRule distance;
        public NumberRule duration;
        public NumberRule pointsCount;
    }

    public static class ShareReferralCodeArea implements Serializable {
        public TextRule title;
        public TextRule body;
    }
}
