/*
 * Holds transaction items with a code and balance, and accumulates items from later responses.
 */
package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.profit.TransactionDataItem;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class TransactionsResponseData implements Serializable {

    public List<TransactionDataItem> data = new LinkedList<>();
    public int code;
    public double balance;

    public TransactionsResponseData() {
    }

    /**
     * Only items are appended; obj's code and balance are ignored, a null item list is skipped and
     * a null obj throws.
     */
    public void add(TransactionsResponseData obj) {
        List<TransactionDataItem> items = obj.data;
        if (items != null) {
            data.addAll(items);
        }
    }

}
