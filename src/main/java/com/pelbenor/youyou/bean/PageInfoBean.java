/*
 * Five public int paging counters, each 0 until assigned, with no checks between them.
 */
package com.pelbenor.youyou.bean;

public class PageInfoBean {

    public int total_records;
    public int total_page;
    public int page_records;
    public int page_size;
    public int page_num;
}
