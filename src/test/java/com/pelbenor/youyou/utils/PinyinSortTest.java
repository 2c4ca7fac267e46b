/*
 * Checks that PinyinUtils turns names into upper-case pinyin, keeps digits and upper-cases Latin
 * letters, and maps null to an empty string. It then checks that FriendSorter.sort orders
 * FriendData by the pinyin of getAvatar and puts names that start with a non-letter last.
 */
package com.pelbenor.youyou.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelbenor.youyou.db.model.FriendData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The contact list sorts friends by the pinyin of their display name (FriendData.getAvatar) and
// groups them under its first letter; names not starting with a letter go last.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinyinSortTest {

    @Test
    public void chineseNamesBecomeUpperCasePinyin() {
        assertEquals("ZHANGSAN", PinyinUtils.toPinyin("张三"));
        // Latin letters mixed into a Chinese name are kept and upper-cased along with the pinyin.
        assertEquals("LIBOB", PinyinUtils.getPinyin("李bob"));
        assertEquals("1HAO", PinyinUtils.toPinyin("1号"));
        // Null gives an empty string rather than throwing.
        assertEquals("", PinyinUtils.toPinyin(null));
    }

    @Test
    public void friendsSortByPinyinWithOthersLast() {
        List<FriendData> friends = new ArrayList<>();
        // By pinyin key the order is ANQI, BOB, LISI, WANGWU, ZHANGSAN; "123" begins with a digit,
        // so it goes after all of them.
        for (String name : Arrays.asList("张三", "123", "王五", "bob", "安琪", "李四")) {
            FriendData friend = new FriendData();
            friend.setAvatar(name);
            friends.add(friend);
        }

        // Sorts the list in place; the loop below reads the same list back.
        FriendSorter.sort(friends);

        List<String> names = new ArrayList<>();
        for (FriendData friend : friends) {
            names.add(friend.getAvatar());
        }
        assertEquals(Arrays.asList("安琪", "bob", "李四", "王五", "张三", "123"), names);
    }
}
