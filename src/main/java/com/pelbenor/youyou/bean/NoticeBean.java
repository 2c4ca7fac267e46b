/*
 * Holds ggid and ggcontent as private strings with plain accessors; the text key here is
 * ggcontent, not content as in GroupNoticeBean.
 */
package com.pelbenor.youyou.bean;

public class NoticeBean {

    private String ggid;
    private String ggcontent;

    public String getGgid() {
        return ggid;
    }

    public void setGgid(String ggid) {
        this.ggid = ggid;
    }

    public String getGgcontent() {
        return ggcontent;
    }

    public void setGgcontent(String ggcontent) {
        this.ggcontent = ggcontent;
    }
}
