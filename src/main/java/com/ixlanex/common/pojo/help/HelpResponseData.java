/*
 * Carries the help categories, each with its codes, and a status code.
 */
package com.ixlanex.common.pojo.help;

import java.io.Serializable;
import java.util.List;

public class HelpResponseData implements Serializable {

    public int code;
    public List<HelpCategoryItem> data;

    public HelpResponseData(){}
}
