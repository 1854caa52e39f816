/*
 * Holds promotions with a code and can replace its contents from another response.
 */
package com.ixlanex.common.pojo.promos;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class PromotionResponse implements Serializable {
    public int code;
    public List<PromotionItem> data = new LinkedList<>();
    public PromotionResponse(){}

    /**
     * Refills the existing list instead of swapping it, so holders of data see new items; a null
     * obj or obj.data throws.
     */
    public void set(PromotionResponse obj){
        this.code = obj.code;
        this.data.clear();
        this.data.addAll(obj.data);
    }
}
