/*
 * One transaction row: time, category and payment method, with profit and settlement amounts.
 */
package com.ixlanex.common.pojo.profit;

import java.io.Serializable;

public class TransactionDataItem implements Serializable {
    public String id;
    public String time;
    public String category;
    public String paymentMethod;
    public double profit;
    public double settlement;
}
