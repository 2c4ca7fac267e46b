// Stand-in for BasePopup 2.x's razerdp.basepopup.BasePopupWindow: a popup whose content comes from
// onCreateContentView() (called in the constructor), shown over android.widget.PopupWindow over its
// activity (at a gravity), at a point, or below an anchor view, with a dimmed background colour, an
// animation style, and rules for closing it with the back key or a touch outside.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context mContext;
    private final View mContentView;
    private final PopupWindow mPopupWindow;
    private int mPopupGravity = Gravity.CENTER;
    private int mBackgroundColor = 0x88000000;
    private boolean mBackPressEnable = true;
    private boolean mAllowDismissWhenTouchOutside = true;
    private boolean mDismissAllowed;

    public BasePopupWindow(Context context) {
        mContext = context;
        mContentView = onCreateContentView();
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {
            @Override
            public void dismiss() {
                // Our own dismiss() and allowed outside touches set mDismissAllowed; any other
                // close request here is the back key.
                if (mDismissAllowed || mBackPressEnable) {
                    super.dismiss();
                }
                mDismissAllowed = false;
            }
        };
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchInterceptor(this::onTouchOutside);
        mPopupWindow.setOnDismissListener(this::onDismiss);
    }

    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) mContentView.findViewById(id);
    }

    public Context getContext() {
        return mContext;
    }

    public View getContentView() {
        return mContentView;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /** Shows the popup over its activity's window, placed by the popup gravity. */
    public void showPopupWindow() {
        View decor = findActivity(mContext).getWindow().getDecorView();
        if (decor.getWindowToken() == null) {
            decor.post(this::showPopupWindow);
            return;
        }
        mPopupWindow.showAtLocation(decor, mPopupGravity, 0, 0);
        dimBehind();
    }

    /** Shows the popup with its top-left corner at (x, y) of its activity's window. */
    public void showPopupWindow(int x, int y) {
        mPopupWindow.showAtLocation(findActivity(mContext).getWindow().getDecorView(), Gravity.NO_GRAVITY, x, y);
        dimBehind();
    }

    /** Shows the popup below the anchor view. */
    public void showPopupWindow(View anchorView) {
        // This ignores the popup gravity and always drops the popup below the anchor; BasePopup
        // itself places the popup around the anchor by that gravity.
        mPopupWindow.showAsDropDown(anchorView);
        dimBehind();
    }

    public void dismiss() {
        mDismissAllowed = true;
        mPopupWindow.dismiss();
    }

    public void onDismiss() {
    }

    public BasePopupWindow setPopupGravity(int popupGravity) {
        mPopupGravity = popupGravity;
        return this;
    }

    public BasePopupWindow setWidth(int width) {
        mPopupWindow.setWidth(width);
        return this;
    }

    public BasePopupWindow setPopupAnimationStyle(int animationStyleRes) {
        mPopupWindow.setAnimationStyle(animationStyleRes);
        return this;
    }

    /** The colour shown behind the popup; 0 leaves the screen undimmed. */
    public BasePopupWindow setBackgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        mBackPressEnable = backPressEnable;
        return this;
    }

    public BasePopupWindow setAllowDismissWhenTouchOutside(boolean dismissWhenTouchOutside) {
        mAllowDismissWhenTouchOutside = dismissWhenTouchOutside;
        return this;
    }

    /** true focuses the field and brings up the soft keyboard when the popup shows. */
    public BasePopupWindow setAutoShowInputMethod(EditText editText, boolean autoShow) {
        if (autoShow) {
            editText.requestFocus();
        }
        mPopupWindow.setSoftInputMode(autoShow ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        return this;
    }

    /** false lets the popup leave key focus (and the screen's touches) to the window below. */
    public BasePopupWindow setAllowInterceptTouchEvent(boolean intercept) {
        mPopupWindow.setFocusable(intercept);
        return this;
    }

    private boolean onTouchOutside(View view, MotionEvent event) {
        boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE
                || (event.getAction() == MotionEvent.ACTION_DOWN && (event.getX() < 0 || event.getY() < 0
                || event.getX() >= view.getWidth() || event.getY() >= view.getHeight()));
        if (!outside) {
            return false;
        }
        if (!mAllowDismissWhenTouchOutside) {
            return true;
        }
        mDismissAllowed = true;
        return false;
    }

    private void dimBehind() {
        if (Color.alpha(mBackgroundColor) == 0) {
            return;
        }
        View root = mPopupWindow.getContentView().getRootView();
        if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // Only the colour's alpha is used, as the window's dim amount, so the dim is always
            // black. The default 0x88000000 has alpha 136, giving 136/255 ≈ 0.53. BasePopup itself
            // paints the given colour behind the popup.
            params.dimAmount = Color.alpha(mBackgroundColor) / 255f;
            ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, params);
        }
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
