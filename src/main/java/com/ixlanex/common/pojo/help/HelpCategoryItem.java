/*
 * Holds a help category's label and value with the help codes grouped under it.
 */
package com.ixlanex.common.pojo.help;

import java.io.Serializable;
import java.util.List;

public class HelpCategoryItem implements Serializable {
    public String label;
    public String value;
    public List<HelpCodeItem> codes;

    public HelpCategoryItem(){}
}
