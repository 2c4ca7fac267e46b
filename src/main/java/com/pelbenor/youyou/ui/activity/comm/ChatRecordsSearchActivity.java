/*
 * Lets the user search one conversation's records: the conversation id is read from the extras,
 * and each edit of the search box passes that id and the current text to the presenter's search.
 * The presenter is built with this activity as its view. In that role the activity supplies the
 * bound list through initLoadingView. The back icon only finishes the page.
 */
package com.pelbenor.youyou.ui.activity.comm;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.ui.activity.comm.search.ChatRecordSearchPresenter;
import com.pelbenor.youyou.ui.activity.comm.recycler.RecyclerViewProvider;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

/**
 * desc:    聊天记录搜索页面
 */
public class ChatRecordsSearchActivity extends BaseMVPActivity<RecyclerViewProvider, ChatRecordSearchPresenter> implements RecyclerViewProvider {

    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.etSearchContent)
    ClearEditText mEtSearchContent;
    @BindView(R.id.rvList)
    LQRRecyclerView mRvList;

    private String chatId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_records_search;
    }

    @Override
    public ChatRecordSearchPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void parseBundle(Bundle extras) {
        if (extras != null) {
            // If the extras lack "id", chatId stays null, and every later search call receives
            // null as the conversation id.
            chatId = extras.getString("id");
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {
        super.loadData();
        // Listeners are attached here rather than in the empty initViews, so they use the view
        // fields bound before loadData runs.
        mIvBack.setOnClickListener(this::onBackClick);
        mEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires on every change, deletions included, so clearing the box sends an
                // empty string to search.
                presenter.search(chatId, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }


    @Override
    public LQRRecyclerView initLoadingView() {
        // This is the RecyclerViewProvider side of the presenter contract: it hands over the bound
        // list view.
        return mRvList;
    }

    public ChatRecordSearchPresenter newPresenter() {
        // Passing this makes the activity the presenter's view; createPresenter delegates here.
        return new ChatRecordSearchPresenter(this);
    }
}
