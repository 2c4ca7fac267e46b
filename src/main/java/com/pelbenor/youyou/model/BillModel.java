/*
 * Bundles a PageInfoBean with a list of BillBean items in two public fields.
 */
package com.pelbenor.youyou.model;

import com.pelbenor.youyou.bean.BillBean;
import com.pelbenor.youyou.bean.PageInfoBean;

import java.util.List;

public class BillModel {

    public PageInfoBean pageinfo;
    public List<BillBean> listcontent;

}
