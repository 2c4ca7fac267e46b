/*
 * Serializable pair of a collection type enum and its display name, both public and set by the
 * constructor.
 */
package com.pelbenor.youyou.bean;

import com.pelbenor.youyou.enums.CollectionTypeEnum;

import java.io.Serializable;

/**
 * 聊天收藏类型
 */

public class CollectionTypeBean implements Serializable {

    public CollectionTypeEnum collectionType;
    public String typeName;

    public CollectionTypeBean(CollectionTypeEnum collectionType, String typeName) {
        this.collectionType = collectionType;
        this.typeName = typeName;
    }


}
