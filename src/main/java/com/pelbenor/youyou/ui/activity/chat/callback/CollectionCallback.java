/*
 * Receives collection results (items to show, a deleted id, a new count or an error), plus a call
 * to prepare the loading UI.
 */
package com.pelbenor.youyou.ui.activity.chat.callback;

import com.pelbenor.youyou.bean.CollectionBean;

import java.util.List;

public interface CollectionCallback {
    void showCollections(List<CollectionBean> collections);
    void initLoadingView();
    void onDeleted(String collectionId);
    void onCountChanged(int count);
    void onError(String errorMessage);
}
