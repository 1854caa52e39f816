package com.ixlanex.common.pojo.driver_files.response;

import java.io.Serializable;

public class CancelRideResponseData implements Serializable {
    public int code;
    public Data data;
    /** The text shown when a cancellation fee is deducted. */
    public String deductionAlert;

    public static class Data implements Serializable {
        public boolean cancellationFeeApplied;
        /** Who pays the fee: "client" or "driver". */
        public String cancellationFeeAppliedTo;
        /** The driver's share of the fee, as text. */
        public String driverCommission;
    }
}
