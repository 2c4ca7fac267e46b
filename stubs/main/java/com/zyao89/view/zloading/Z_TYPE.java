// Stand-in for ZLoading's Z_TYPE: the loading animations ZLoadingDialog can draw (the app uses one).
package com.zyao89.view.zloading;

public enum Z_TYPE {
    ROTATE_CIRCLE
}
