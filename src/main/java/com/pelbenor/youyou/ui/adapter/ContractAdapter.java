/*
 * Builds a RecyclerView adapter over the friend list with builder-style setters: set the optional
 * views first, then call build(). Each row shows an avatar and a name. It decides its letter
 * heading and divider by comparing its getLetter value with the neighbouring rows.
 */
package com.pelbenor.youyou.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRAdapterForRecyclerView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRHeaderAndFooterAdapter;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolderForRecyclerView;
import com.pelbenor.youyou.utils.PinyinUtils;

import java.util.List;

/**
 * 通讯录列表：好友按 FriendSorter 排好序后，每个首字母分组的第一行显示字母标题（A–Z，其它为 #），
 * 分组最后一行不显示分割线。emptyView 加在列表头部，titleView（好友数）加在尾部。
 */
public class ContractAdapter {

    private final Context context;
    private final List<FriendData> friends;
    private View emptyView;
    private TextView titleView;

    /**
     * The list is kept by reference and read directly during binding, including neighbouring
     * entries. It must therefore already be sorted by letter, or a heading repeats.
     */
    public ContractAdapter(Context context, List<FriendData> friends) {
        this.context = context;
        this.friends = friends;
    }

    public ContractAdapter setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    public ContractAdapter setTitleView(TextView titleView) {
        this.titleView = titleView;
        return this;
    }

    public LQRHeaderAndFooterAdapter build() {
        LQRAdapterForRecyclerView<FriendData> adapter = new LQRAdapterForRecyclerView<FriendData>(context, friends, R.layout.item_contract_info_rv) {
            @Override
            public void convert(LQRViewHolderForRecyclerView helper, FriendData item, int position) {
                // The image is loaded from getAddress() and the name from getAvatar(). getLetter
                // groups by the same getAvatar() value.
                Phoenix.with((SimpleDraweeView) helper.getView(R.id.ivAvatar)).load(item.getAddress());
                helper.setText(R.id.tvNickName, item.getAvatar());

                String letter = getLetter(item);
                // 与上一行字母不同，就是新分组的第一行
                if (position == 0 || !letter.equals(getLetter(friends.get(position - 1)))) {
                    helper.setViewVisibility(R.id.tvIndex, View.VISIBLE);
                    helper.setText(R.id.tvIndex, letter);
                } else {
                    helper.setViewVisibility(R.id.tvIndex, View.GONE);
                }
                // With the same letters, row 0 keeps its divider, while row 1 and row 2 hide it as
                // the last of their groups.
                boolean lastOfGroup = position == friends.size() - 1 || !letter.equals(getLetter(friends.get(position + 1)));
                helper.setViewVisibility(R.id.vLine, lastOfGroup ? View.GONE : View.VISIBLE);
            }
        };
        if (emptyView != null) {
            adapter.addHeaderView(emptyView);
        }
        if (titleView != null) {
            adapter.addFooterView(titleView);
        }
        return adapter.getHeaderAndFooterAdapter();
    }

    /**
     * 分组字母：名字拼音的首字母（大写），不是字母的归到 #。
     */
    private static String getLetter(FriendData friend) {
        // A null or empty name skips conversion and lands in #.
        String pinyin = TextUtils.isEmpty(friend.getAvatar()) ? "" : PinyinUtils.toPinyin(friend.getAvatar());
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        char c = Character.toUpperCase(pinyin.charAt(0));
        // Only the first character counts. For example, pinyin starting with 'z' gives Z, while a
        // digit or symbol gives #.
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
