/*
 * Holds a page number and the page size for paged responses.
 */
package com.ixlanex.common.pojo.pagination;

import java.io.Serializable;

public class Pagination implements Serializable {
    public int page;
    public int perPage;

    public Pagination(){}
}
