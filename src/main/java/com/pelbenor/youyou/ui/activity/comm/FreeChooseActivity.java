/*
 * Shows a single-choice list of fee amounts and returns the picked one to the caller. parseBundle
 * reads an optional title, which initLoadingView uses for the toolbar. initAdapter then fills a
 * fixed list of FreeChooseBean rows and builds the adapter, whose convert draws a free row, fixed
 * amounts and one editable custom-amount row. A row tap stores its position in selectedIndex and
 * redraws the list, and the OK button sends the bean at that position back with RESULT_OK.
 */
package com.pelbenor.youyou.ui.activity.comm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.bean.FreeChooseBean;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRAdapterForRecyclerView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolder;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolderForRecyclerView;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：付费金额选择
 */
public class FreeChooseActivity extends BaseActivity {
    @BindView(R.id.all_toolbar)
    Toolbar       mToolBar;
    @BindView(R.id.rvList)
    LQRRecyclerView mRvList;
    @BindView(R.id.btnOk)
    Button        mBtnOk;
    private String  title;
    private List<FreeChooseBean> beans         = new ArrayList<>();
    /**
     * Position in beans of the chosen row; -1 means nothing is chosen yet, which onConfirmClick
     * rejects with a toast. Only onItemSelected changes it.
     */
    private int                  selectedIndex = -1;
    private LQRAdapterForRecyclerView<FreeChooseBean> adapter;

    @Override
    protected void initWindow() {
        super.initWindow();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_choose;
    }

    @Override
    protected void parseBundle(@Nullable Bundle bundle) {
        if (null != bundle) {
            // Without a bundle or key, title stays null and the toolbar falls back to the default
            // fee-setting string.
            title = bundle.getString("title");
        }
    }


    @Override
    protected void initLoadingView() {
        if (!TextUtils.isEmpty(title)) {
            setupToolbar(mToolBar, title);
        } else {
            initToolbarTitle(mToolBar, R.string
                .groupFees_setting);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mBtnOk.setOnClickListener(view -> onConfirmClick(view));
    }

    /**
     * Returns the selected bean under "content" with RESULT_OK. The custom-amount row keeps value
     * "-1" until a positive amount is typed, and again once the field is cleared, so it cannot be
     * confirmed empty.
     */
    private void onConfirmClick(View view) {
        if (selectedIndex == -1) {
            ToastUtils.showToast(activity, "请选择付费金额");
            return;
        }

        // selectedIndex always comes from a tapped adapter position, so it indexes the same beans
        // list the adapter draws.
        FreeChooseBean bean = beans.get(selectedIndex);
        if (null != bean) {
            // Only the custom row can still hold "-1" here, meaning its field is empty or never
            // got a positive number.
            if (bean.value.equals("-1")) {
                ToastUtils.showToast(activity, "请请输入付费金额");
                return;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("content", bean);
            intent.putExtras(bundle);
            // The result is set before finish so it is delivered to the activity that started this
            // screen.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // Order matters: the list is filled before the adapter is built, so the first bind already
        // sees all eleven rows.
        loadData2();
    }

    private void loadData2() {
        fillChooseItems();
        setupAdapter();
    }

    private void fillChooseItems() {
        // Type 1 marks the free row, which convert draws with the free-admission label instead of
        // an amount; its value is "0".
        beans.add(new FreeChooseBean(1, String.valueOf(0)));
        // convert shows rows whose type is neither 1 nor 2 through its last branch, as the value
        // formatted with the rmb_x string.
        beans.add(new FreeChooseBean(String.valueOf(1)));
        beans.add(new FreeChooseBean(String.valueOf(2)));
        beans.add(new FreeChooseBean(String.valueOf(5)));
        beans.add(new FreeChooseBean(String.valueOf(10)));
        beans.add(new FreeChooseBean(String.valueOf(20)));
        beans.add(new FreeChooseBean(String.valueOf(40)));
        beans.add(new FreeChooseBean(String.valueOf(50)));
        beans.add(new FreeChooseBean(String.valueOf(80)));
        beans.add(new FreeChooseBean(String.valueOf(100)));
        // Type 2 is the custom-amount row; its value starts as "-1", the marker for no amount
        // typed yet.
        beans.add(new FreeChooseBean(2, String.valueOf(-1)));
        // On the first call from loadData2 the adapter does not exist yet, so there is nothing to
        // refresh.
        if (null == adapter) {
            return;
        }
        adapter.notifyDataChanged();
    }

    /**
     * 更新列表数据
     */
    private void setupAdapter() {
        if (null == adapter) {

            // Built only once; later calls just refresh the existing adapter over the same beans
            // list.
            adapter = new LQRAdapterForRecyclerView<FreeChooseBean>(activity, beans, R.layout
                .item_free_rv) {
                @Override
                public void convert(final LQRViewHolderForRecyclerView helper, final FreeChooseBean item,
                              int position) {

                    ClearEditText etMoney = helper.getView(R.id.etMoney);
                    if (item.type == 1) {
                        etMoney.setVisibility(View.GONE);
                        helper.setViewVisibility(R.id.tvName, View.VISIBLE);
                        helper.setText(R.id.tvName, getString(R.string
                            .freeAdmission));
                    } else if (item.type == 2) {
                        // A stored custom amount is put back into the field when the row is
                        // rebound, e.g. value "30" is shown again through the rmb_x format.
                        if (!item.value.equals("-1")) {
                            etMoney.setText(String.format(getString(R.string.rmb_x), String
                                .valueOf(item.value)));
                        }

                        etMoney.setVisibility(View.VISIBLE);
                        helper.setViewVisibility(R.id.tvName, View.GONE);
                        etMoney.addTextChangedListener(new TextWatcher() {
                            /**
                             * 这个方法是在文本改变之前调用的
                             */
                            public void beforeTextChanged(CharSequence s, int start, int
                                count, int after) {
                            }

                            /**
                             * 这个方法是在文本改变之后调用的
                             */
                            public void onTextChanged(CharSequence s, int start, int before, int
                                count) {
                                // Example: text "¥30" has the symbol stripped to "30", which
                                // parses above zero, so item.value becomes "30". Text that parses
                                // to 0 or less leaves the old value in place, and an empty field
                                // resets it to "-1" so confirm rejects it.
                                if (s.length() > 0) {
                                    String money = etMoney.getText().toString().replace("¥", "");

                                    if (Integer.valueOf(money) > 0) {
                                        item.value = money;
                                    }
                                } else {
                                    item.value = "-1";
                                }
                            }

                            /**
                             * 这个方法在文本变化后调用
                             */
                            public void afterTextChanged(Editable s) {

                            }
                        });


                    } else {
                        etMoney.setVisibility(View.GONE);
                        helper.setViewVisibility(R.id.tvName, View.VISIBLE);
                        helper.setText(R.id.tvName, String.format(getString(R.string
                            .rmb_x), item.value));
                    }
                    ImageView ivCheck = helper.getView(R.id.ivCheck);
                    // Only the row at selectedIndex gets the selected icon, which is why every tap
                    // redraws the whole list.
                    ivCheck.setImageResource(position == selectedIndex ? R.mipmap
                        .ic_single_check_select : R.mipmap.ic_single_check_normal);
                }
            };

            mRvList.setAdapter(adapter);

        } else {
            adapter.notifyDataChanged();
        }

        // The click listener is assigned whenever setupAdapter runs, whether the adapter was just
        // built or only refreshed.
        adapter.setOnItemClickListener((helper, parent, itemView, position) -> {
            onItemSelected(helper, parent, itemView, position);
        });
    }

    private void onItemSelected(LQRViewHolder helper, ViewGroup parent, View itemView, int
        position) {
        selectedIndex = position;
        // Redrawing all rows clears the check mark from the previously selected one.
        adapter.notifyDataChanged();
    }
}
