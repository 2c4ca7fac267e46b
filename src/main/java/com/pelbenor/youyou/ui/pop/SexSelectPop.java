/*
 * Centered popup, 80% of screen width, for choosing a sex coded as "1" or "2". The constructor
 * marks the current choice; a tap on either row records the new code, marks its icon, reports it
 * through the optional listener and closes the popup.
 */
package com.pelbenor.youyou.ui.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.utils.ResourceUtils;

/**
 * 性别选择框
 */

public class SexSelectPop extends BaseLoadingPop {
    @BindView(R.id.ivMan)
    ImageView mIvMan;
    @BindView(R.id.ivWoman)
    ImageView mIvWoman;

    private String  sex;  //用户当前的性别  "1"男    “2”女
    private OnSelectListener listener;

    public SexSelectPop(Context context, String sex) {
        super(context);

        // ResourceUtils screen width times 0.8, cast to int; for a 1080 px wide screen this gives
        // 864.
        setWidth((int) (ResourceUtils.getScreenWidth() * 0.8));
        setPopupGravity(Gravity.CENTER);

        this.sex = sex;

        // sex must not be null, since equals is called on it; any value other than "1" or "2"
        // leaves both icons as laid out.
        if (this.sex.equals("1")) {
            mIvMan.setImageResource(R.mipmap.ic_single_check_select);
        } else if (this.sex.equals("2")) {
            mIvWoman.setImageResource(R.mipmap.ic_single_check_select);
        }
    }

    public SexSelectPop setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @OnClick({R.id.rlMan, R.id.rlWoman})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlMan:
                sex = "1";
                mIvMan.setImageResource(R.mipmap.ic_single_check_select);
                break;
            case R.id.rlWoman:
                sex = "2";
                mIvWoman.setImageResource(R.mipmap.ic_single_check_select);
                break;
        }
        // Without a listener the choice is only shown, then the popup closes.
        if(listener!=null) {
            listener.onSelect(sex);
        }
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_sex_seletc;
    }

    public interface OnSelectListener {
        void onSelect(String sex);
    }
}
