/*
 * Shows the signed-in user's profile (avatar, nickname, city, sex, account code, phone) read from
 * SettingsStore, and sends each edit to a sub-screen, a popup or the image picker. Edited values
 * come back through onActivityResult, the sex popup listener or EventBus events, and are passed to
 * a ProfilePresenter. The presenter replies through the AccountInfoView callbacks onRemove,
 * onUpdate, onSelect and onDelete. These refresh the text views and write the new value back to
 * SettingsStore, and for avatar, nickname and account they also post an OpenEvent. The inherited
 * presenter field is cast to ProfilePresenter at every use, so createPresenter must keep returning
 * that type.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.manager.PictureSelectorHelper;
import com.pelbenor.youyou.permission.PermissionRationaleAction;
import com.pelbenor.youyou.receiver.event.OpenEvent;
import com.pelbenor.youyou.receiver.event.PairEvent;
import com.pelbenor.youyou.receiver.event.SaveEvent;
import com.pelbenor.youyou.ui.activity.mine.presenter.ProfilePresenter;
import com.pelbenor.youyou.ui.activity.mine.view.AccountInfoView;
import com.pelbenor.youyou.ui.pop.SexSelectPop;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.CacheManager;
import com.pelbenor.youyou.utils.FileUtils;
import com.pelbenor.youyou.utils.PermissionUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件描述：Activity - 账号信息
 */
public class AccountInfoActivity extends BaseMVPActivity implements AccountInfoView {

    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.reAvatar)
    RelativeLayout reAvatar;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.reNickName)
    RelativeLayout reNickName;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.reCity)
    RelativeLayout reCity;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.reSex)
    RelativeLayout reSex;
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    @BindView(R.id.reAccount)
    RelativeLayout reAccount;
    @BindView(R.id.tvChangePhone)
    TextView tvChangePhone;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.rePhone)
    RelativeLayout rePhone;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;

    /**
     * Request codes for the nickname and account sub-screens. Because they are final ints with
     * constant values, they can serve as case labels in onActivityResult. They must stay distinct
     * from each other and from the 188 case used there for the avatar result.
     */
    private final int nickNameRequestCode = 201;
    private final int accountRequestCode = 202;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_info;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Public factory that createPresenter delegates to, so every presenter this screen gets is a
     * ProfilePresenter and the casts further down hold.
     */
    public ProfilePresenter newPresenter() {
        return new ProfilePresenter(this);
    }

    /**
     * The toolbar becomes the action bar with an empty title, because the visible title is the
     * separate tvTitle view. Up navigation is turned on only when an action bar was actually
     * installed.
     */
    @Override
    protected void initViews() {
        tvTitle.setText(R.string.account_text);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Fills every row from SettingsStore, with the avatar decoded at 64dp by 64dp. The sex code
     * maps "1" to 男 and "2" to 女, and any other value, for example "0" or "", shows 未知. getUserSex
     * must return a non-null string, since equals is called on it.
     */
    @Override
    protected void initAdapter() {
        Phoenix.with(ivAvatar)
                .setWidth(ResourceUtils.dp2px(64))
                .setHeight(ResourceUtils.dp2px(64))
                .load(SettingsStore.getInstance().getUserAvatar());
        tvNickName.setText(SettingsStore.getInstance().getUserNick());
        tvCity.setText(SettingsStore.getInstance().getUserArea());

        if (SettingsStore.getInstance().getUserSex().equals("1")) {
            tvSex.setText("男");
        } else if (SettingsStore.getInstance().getUserSex().equals("2")) {
            tvSex.setText("女");
        } else {
            tvSex.setText("未知");
        }

        tvAccount.setText(SettingsStore.getInstance().getUserAccount());
        tvPhone.setText(SettingsStore.getInstance().getUserPhone());
    }

    /**
     * Dispatches on the clicked view's id; the click listeners are attached in
     * AccountInfoActivity_ViewBinding. Only ivAvatar is listed for the avatar, so a click
     * elsewhere on reAvatar does nothing.
     */
    @OnClick({R.id.ivAvatar, R.id.reNickName, R.id.reCity, R.id.reSex, R.id.reAccount, R.id.tvChangePhone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivAvatar:
                // The picker opens at once when the storage group is already granted. Otherwise
                // write and read storage are requested at runtime with a rationale step: a grant
                // opens the picker, a denial goes to onPermissionDenied. The chosen image is
                // handled in onActivityResult.
                if (AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
                    PictureSelectorHelper.getInstance().openSingleImage(activity);
                } else {
                    AndPermission.with(this)
                            .runtime().permission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                            .rationale(new PermissionRationaleAction())
                            .onGranted(
                                    permissions -> onPermissionGranted(permissions)
                            )
                            .onDenied(permissions -> onPermissionDenied(permissions)).start();
                }
                break;
            case R.id.reNickName:  //昵称
                openActivityForResult(ChangeNickActivity.class, nickNameRequestCode);
                break;
            case R.id.reCity: //城市
                openActivity(AreaChooseActivity.class);
                break;
            case R.id.reSex:  //性别
                // The popup receives the stored sex code, and the choice comes back through
                // onSexSelected.
                SexSelectPop pop = new SexSelectPop(activity, SettingsStore.getInstance().getUserSex());
                pop.setOnSelectListener(s -> onSexSelected(s));
                pop.showPopupWindow();
                break;
            case R.id.reAccount:  //账号
                // The account code can only be edited while isChangeZhCode is true. Otherwise a
                // toast says it can be changed only once, and no screen opens.
                if (SettingsStore.getInstance().isChangeZhCode()) {
                    openActivityForResult(ChangeAccountActivity.class, accountRequestCode);
                } else {
                    ToastUtils.showToast(activity, "有有号只能修改一次");
                }
                break;
            case R.id.tvChangePhone:
                openActivity(ChangePhoneOneActivity.class);
                break;
        }
    }

    private void onPermissionGranted(List<String> permissions) {
        PictureSelectorHelper.getInstance().openSingleImage(activity);
    }

    /**
     * The settings dialog appears only when at least one permission is permanently denied. After
     * an ordinary denial nothing is shown, so the next avatar tap asks again.
     */
    private void onPermissionDenied(List<String> permissions) {
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            PermissionUtils.showDeniedDialog(this, permissions);
        }
    }

    /**
     * Choosing the value already stored returns early, so no request is sent. Otherwise the label
     * is updated before the presenter call, with the same mapping as initAdapter (for example "2"
     * shows 女). SettingsStore is not written here.
     */
    private void onSexSelected(String s) {
        if (s.equals(SettingsStore.getInstance().getUserSex())) {
            return;
        }

        if (s.equals("1")) {
            tvSex.setText("男");
        } else if (s.equals("2")) {
            tvSex.setText("女");
        } else {
            tvSex.setText("未知");
        }

        ((ProfilePresenter) presenter).changeGender(s);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Runs on the main thread. The event's key and value are passed to changeArea in that order,
     * and the result arrives in onUpdate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseAreaEvent(PairEvent areaEvent) {
        AppLogger.logInfo("logger ", "area   ${event.areaCode}   ${event.areaName}");
        ((ProfilePresenter) presenter).changeArea(areaEvent.key, areaEvent.value);
    }

    /**
     * The event payload is ignored and the phone number is read again from SettingsStore. Whoever
     * posts SaveEvent must therefore store the new number first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePhone(SaveEvent areaEvent) {
        tvPhone.setText(SettingsStore.getInstance().getUserPhone());
    }

    /**
     * Only RESULT_OK results are handled, and each case reads the returned Intent, so data must be
     * non-null for them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:  //头像
                    String upload_path;
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Uses the first selected item, so the selection list must not be empty. The
                    // cropped file is preferred when it exists on disk; if the crop path points to
                    // no file, the original path is uploaded.
                    LocalMedia image = selectList.get(0);
                    upload_path = FileUtils.isFileExists(image.getCutPath()) ? image.getCutPath() : image.getPath();
                    ((ProfilePresenter) presenter).uploadAvatar(new File(upload_path));
                    break;
                case nickNameRequestCode: //昵称
                    String nickName = data.getStringExtra("nickName");
                    ((ProfilePresenter) presenter).changeUsername(nickName);
                    break;
                case accountRequestCode:
                    // The "account" extra goes to changePhoneByCode, and its reply arrives in
                    // onDelete.
                    String account = data.getStringExtra("account");
                    ((ProfilePresenter) presenter).changePhoneByCode(account);
                    break;
            }
        }
    }


    /**
     * Called after an avatar upload. The cache entry keyed "qrCode" plus the user id (user id 42
     * gives "qrCode42") is removed, then the new avatar URL is stored and shown at 64dp before
     * OpenEvent is posted.
     */
    @Override
    public void onRemove(String avatar) {
        CacheManager.getInstance(activity).remove("qrCode" + SettingsStore.getInstance().getUserId());
        SettingsStore.getInstance().setUserAvatar(avatar);
        Phoenix.with(ivAvatar)
                .setWidth(ResourceUtils.dp2px(64))
                .setHeight(ResourceUtils.dp2px(64))
                .load(avatar);
        EventBus.getDefault().post(new OpenEvent());
    }

    /**
     * The success toast always appears. SettingsStore and the label change only when name is
     * non-empty, and then the name and code are stored together.
     */
    @Override
    public void onUpdate(String code, String name) {
        ToastUtils.showToast(activity, "城市设置成功");
        if (!StringUtils.isEmpty(name)) {
            tvCity.setText(name);
            SettingsStore.getInstance().setUserArea(name);
            SettingsStore.getInstance().setUserAreaCode(code);
        }
    }

    /**
     * The toast always appears. The label, the stored nickname and the OpenEvent all depend on
     * nickName being non-empty.
     */
    @Override
    public void onSelect(String nickName) {
        ToastUtils.showToast(activity, "昵称设置成功");
        if (!StringUtils.isEmpty(nickName)) {
            tvNickName.setText(nickName);
            SettingsStore.getInstance().setUserNick(nickName);
            EventBus.getDefault().post(new OpenEvent());
        }
    }


    /**
     * The toast always appears. The label, the stored account and the OpenEvent are updated only
     * for a non-empty account.
     */
    @Override
    public void onDelete(String account) {
        ToastUtils.showToast(activity, "有有号设置成功");
        if (!StringUtils.isEmpty(account)) {
            tvAccount.setText(account);
            SettingsStore.getInstance().setUserAccount(account);
            EventBus.getDefault().post(new OpenEvent());
        }
    }

    private void refreshData() {

    }
}
