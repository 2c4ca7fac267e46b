/*
 * Callbacks for editing account info: updating or selecting a field, and deleting or removing by
 * title.
 */
package com.pelbenor.youyou.ui.activity.mine.view;

public interface AccountInfoView {
    void onUpdate(String field, String value);

    void onSelect(String field);

    void onDelete(String title);

    void onRemove(String title);
}
