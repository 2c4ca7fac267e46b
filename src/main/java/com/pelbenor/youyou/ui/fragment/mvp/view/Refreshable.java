/*
 * A single hook that lets callers ask an implementer to reload its content.
 */
package com.pelbenor.youyou.ui.fragment.mvp.view;

public interface Refreshable {
    void refresh();
}
