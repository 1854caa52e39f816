package com.ixlanex.common.pojo.cancell;

import java.io.Serializable;
import java.util.List;

/**
 * The reasons a driver can give for cancelling a ride.
 */
public class CancellationReasons implements Serializable {
    public int code;
    public List<Reason> data;

    /**
     * A reason: label when the server sends one text, else en/ar; code (or value) is sent back.
     */
    public static class Reason implements Serializable {
        public String label;
        public String en;
        public String ar;
        public String code;
        public String value;
    }
}
