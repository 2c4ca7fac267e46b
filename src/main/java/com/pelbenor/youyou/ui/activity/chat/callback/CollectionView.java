/*
 * The same result callbacks as CollectionCallback, without the loading-view setup call.
 */
package com.pelbenor.youyou.ui.activity.chat.callback;

import com.pelbenor.youyou.bean.CollectionBean;

import java.util.List;

public interface CollectionView {
    void showCollections(List<CollectionBean> collections);
    void onDeleted(String collectionId);
    void onCountChanged(int count);
    void onError(String errorMessage);
}
