// Stand-in for Umeng share's ShareBoardConfig: the look of the share board. Only the title's
// visibility applies to the plain list dialog that stands in for the board.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    private boolean titleVisible = true;

    public ShareBoardConfig setTitleVisibility(boolean visible) {
        titleVisible = visible;
        return this;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        return this;
    }

    public ShareBoardConfig setShareboardBackgroundColor(int color) {
        return this;
    }
}
