/*
 * Sorts a friend list in place by the pinyin of each entry's avatar field. It then moves entries
 * whose pinyin starts with a character outside 'A'..'z' to the end, keeping their sorted order.
 * compareFriendData orders "@" first and "#" last and otherwise compares pinyin strings. Any
 * exception, including a null list, is caught and printed, so the list may be left unsorted.
 */
package com.pelbenor.youyou.utils;

import android.text.TextUtils;

import com.pelbenor.youyou.db.model.FriendData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendSorter {

    /**
     * 好友排序
     */
    public static void sort(List<FriendData> friends) {

        try {

            if (friends.size() == 0) {
                return;
            }

            // Each comparison converts both avatars to pinyin several times; Collections.sort is
            // stable, so equal pinyin keeps the input order.
            Collections.sort(friends, (lhs, rhs) -> compareFriendData(lhs, rhs));

            List<FriendData> friendListTemp = new ArrayList<FriendData>();

            for (int i = 0; i < friends.size(); i++) {
                String py = PinyinUtils.toPinyin(friends.get(i).getAvatar());
                if (!TextUtils.isEmpty(py)) {
                    if (py.length() > 0) {
                        char c = py.charAt(0);
                        // The range test uses char codes, so digits, '@' and '#' fall below 'A'
                        // and move to the end. '@' entries still stay ahead of '#' entries there;
                        // empty pinyin keeps its sorted place.
                        if (c < 'A' || c > 'z') {
                            friendListTemp.add(friends.get(i));
                            continue;
                        }
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
            }

            if (friendListTemp.size() != 0) {
                friends.removeAll(friendListTemp);
                // Appends the collected entries in the order they were found, which is their
                // sorted order.
                friends.addAll(friends.size(), friendListTemp);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 好友排序
     *
     * @param lhs
     * @param rhs
     * @return
     */
    private static int compareFriendData(final FriendData lhs, FriendData rhs) {
        //对@,#排序

        final String atSymbol = "@";
        final String poundSign = "#";

        if (PinyinUtils.toPinyin(lhs.getAvatar()).equals(PinyinUtils.toPinyin(rhs.getAvatar()))) {
            // Example: "@" vs "#" gives -1 and "#" vs "b" gives 1, so "@" sorts before everything
            // and "#" after everything else.
            return 0;
        } else if (PinyinUtils.toPinyin(lhs.getAvatar()).equals(atSymbol) || PinyinUtils.toPinyin(rhs.getAvatar()).equals(poundSign)) {
            return -1;
        } else if (PinyinUtils.toPinyin(lhs.getAvatar()).equals(poundSign) || PinyinUtils.toPinyin(rhs.getAvatar()).equals(atSymbol)) {
            return 1;
        } else {
            return PinyinUtils.toPinyin(lhs.getAvatar()).compareTo(PinyinUtils.toPinyin(rhs.getAvatar()));
        }
    }

}
