/*
 * One page of results: total counts every match across all pages, while list holds only the items
 * of the requested page.
 */
package com.obrador.communal.result;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 分页结果
 **/
public class PageResult<T> {

    private Integer pageNo;
    private Integer pageSize;
    private Long total;
    /**
     * Starts empty, so a fresh result has a list rather than null; setList can still replace it
     * with null.
     */
    private List<T> list = new ArrayList<>();

    public Integer getPageNo() { return pageNo; }
    public void setPageNo(Integer pageNo) { this.pageNo = pageNo; }
    public Integer getPageSize() { return pageSize; }
    public void setPageSize(Integer pageSize) { this.pageSize = pageSize; }
    public Long getTotal() { return total; }
    public void setTotal(Long total) { this.total = total; }
    public List<T> getList() { return list; }
    public void setList(List<T> list) { this.list = list; }
}
