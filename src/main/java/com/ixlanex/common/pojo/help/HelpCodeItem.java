/*
 * Holds one help code as a label, a value and an associated URL.
 */
package com.ixlanex.common.pojo.help;

import java.io.Serializable;

public class HelpCodeItem implements Serializable {

    public String label;
    public String value;
    public String url;

    public HelpCodeItem() {
    }
}
