/*
 * Declares a single accessor that hands out the login Button.
 */
package com.pelbenor.youyou.ui.activity.login.view;

import android.widget.Button;

public interface ButtonProvider {
    Button getLoginButton();
}
