/*
 * Contract for a view that toggles progress and shows notices or messages.
 */
package com.pelbenor.youyou.ui.activity.login.view;

public interface LoginView {

    void showProgress();

    void hideProgress();

    void showNotice(String str);

    void showMessage(String str);

}
