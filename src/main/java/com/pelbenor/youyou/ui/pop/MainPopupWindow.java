/*
 * Menu popup whose four entries open the add-friend, create-group, search-group and scan-code
 * screens. The constructor binds the layout itself and creates one Intent that every entry reuses,
 * changing only its target class. Each tap dismisses the popup right after it is handled. For
 * scan, a missing camera permission is requested first, and the scanner starts from the grant
 * callback, which can run after the popup has already been dismissed.
 */
package com.pelbenor.youyou.ui.pop;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yanzhenjie.permission.AndPermission;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.permission.PermissionRationaleAction;
import com.pelbenor.youyou.ui.activity.comm.ScanCodeActivity;
import com.pelbenor.youyou.ui.activity.friend.AddFriendActivity;
import com.pelbenor.youyou.ui.activity.friend.ChooseFriendActivity;
import com.pelbenor.youyou.ui.activity.group.SearchGroupActivity;
import com.pelbenor.youyou.utils.PermissionUtils;

import java.util.List;

public class MainPopupWindow extends BaseLoadingPop {

    /**
     * Created once in the constructor and reused for every launch; only its target class changes
     * between them.
     */
    private Intent intent;
    public MainPopupWindow(Context context) {
        super(context);

        // Connects the @OnClick handler to the entries in the content view; without this call the
        // taps would do nothing.
        ButterKnife.bind(this, getContentView());
        intent = new Intent();
    }

    @OnClick({R.id.llAddFriend, R.id.llCreateGroup, R.id.llSearchGroup,R.id.llScan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llAddFriend:
                startTargetActivity(AddFriendActivity.class);
                break;
            case R.id.llCreateGroup:
                // Create-group opens the friend chooser and passes it choose_type = 1 on the
                // shared intent.
                intent.setClass(getContext(), ChooseFriendActivity.class);
                intent.putExtra("choose_type", 1);
                getContext().startActivity(intent);
                break;
            case R.id.llSearchGroup:
                startTargetActivity(SearchGroupActivity.class);
                break;
            case R.id.llScan:
                // If the camera permission is already held, the scanner opens at once. Otherwise
                // the scanner opens only from onCameraPermissionGranted.
                if (!AndPermission.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                    AndPermission.with(getContext())
                            .runtime().permission(Manifest.permission.CAMERA)
                            .rationale(new PermissionRationaleAction()).onGranted(this::onCameraPermissionGranted)
                            .onDenied(this::onCameraPermissionDenied)
                            .start();
                }else {
                    startTargetActivity(ScanCodeActivity.class);
                }

                break;
        }
        // Runs for every entry, including scan while its permission request is still pending.
        dismiss();
    }
    private void onCameraPermissionGranted(List permissions) {

        startTargetActivity(ScanCodeActivity.class);
    }

    /**
     * On denial the scanner is not started; the user is sent to the permission settings with the
     * denied list instead.
     */
    private void onCameraPermissionDenied(List denied) {
        PermissionUtils.openPermissionSettings(getContext(), denied);
    }
    /**
     * Every entry except create-group launches through this method, reusing the shared intent with
     * the given class.
     */
    private void startTargetActivity(Class activityClass) {
        if (intent != null) {
            intent.setClass(getContext(), activityClass);
            getContext().startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_main_more;
    }
}
