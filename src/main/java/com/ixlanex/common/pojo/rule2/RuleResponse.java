package com.ixlanex.common.pojo.rule2;

import java.io.Serializable;

/**
 * The app rules the server sends at start. Serializable: it travels in a Bundle.
 */
public class RuleResponse implements Serializable {
    public int code;
    public RuleData data;
}
