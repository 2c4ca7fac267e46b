// Stand-in for BRVAH 2.9's MultiItemEntity: an item that tells a multi-type adapter which layout it uses.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
