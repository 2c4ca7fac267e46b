/*
 * Single public field, portraitUri, read and written directly with no accessors.
 */
package com.pelbenor.youyou.model;

public class AvatarModel {
    /**
     * portraitUri 用户头像
     */
    public String portraitUri;
}
