/*
 * Holds one public String field, imgurl, with no accessors.
 */
package com.pelbenor.youyou.model;

public class QRCodeModel {

    public String imgurl;
}
