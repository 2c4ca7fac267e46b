/*
 * Bare holder of two public String fields, with no parsing or checks.
 */
package com.pelbenor.youyou.model;

public class UploadModel {
    public String key;
    public String UploadToken;
}
