// Stand-in for the maker's framework library: only the members this service calls.
package com.tormeria.framework.page;

import java.util.List;

import lombok.Data;

@Data
public class PageResult<T> {
    private List<T> content;
    private int pageNum;
    private int pageSize;
    private int total;
    private int totalPages;
}
