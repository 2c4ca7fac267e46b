/*
 * Robolectric tests for the Contacts tab on the home screen: friends synced after login are listed
 * by remark or nickname, a changed friend count makes the list fetch again, scrolling loads
 * further pages of 100, and the header opens the File Transfer Assistant chat. Friendships,
 * remarks and profiles are set up on the test backend before login, so the list shows what the
 * post-login sync stored. names() reads the rendered rows and skips the header and the count
 * footer.
 */
package com.pelbenor.youyou.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.receiver.event.WakeEvent;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.ui.activity.friend.FriendInfoActivity;
import com.pelbenor.youyou.utils.SettingsStore;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

/** Jobs 41 and 51: the Contacts tab lists friends A-Z and opens the File Transfer Assistant chat. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Robolectric's Application for the current test, used for shadow lookups of started
     * activities.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Home with the Contacts tab shown. */
    private static HomeActivity contactsTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Child 1 of the tab bar is the Contacts tab.
        TestApp.tap(((LinearLayout) home.findViewById(R.id.llTabs)).getChildAt(1));
        return home;
    }

    /**
     * This repeats the explicit measure and layout that Robolectric needs before rows become
     * children; 4000 pixels fits every row these tests check.
     */
    private static RecyclerView list(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.rvContacts);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The friends' names as listed (rows between the header and the count footer). */
    private static List<String> names(HomeActivity home) {
        RecyclerView list = list(home);
        List<String> names = new ArrayList<>();
        // Child 0 is the header and the last child is the footer, so the loop covers 1 to count-2.
        // With two friends there are four children, so i runs over 1 and 2.
        for (int i = 1; i < list.getChildCount() - 1; i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvNickName)).getText().toString());
        }
        return names;
    }

    @Test
    public void friendsAreListedByNameAndOpenTheirProfile() throws Exception {
        Accounts me = Accounts.create();
        Accounts zhang = Accounts.create();
        Accounts li = Accounts.create();
        me.befriend(zhang);
        me.befriend(li);
        // Only zhang gets a remark; li changes just the portrait, so li should still be listed by
        // nickname.
        TestBackend.call(me.token, "friend/remark", "friend_id", zhang.accid, "displayName", "张三");
        TestBackend.call(li.token, "user/portrait", "portraitUri", "li.png");

        // the friends as the sync after login stored them: a remark, else the nickname
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, TestApp.logIn(me.mobile, "secret14")).setup().get();
        TestApp.tap(((LinearLayout) home.findViewById(R.id.llTabs)).getChildAt(1));
        TestBackend.await(() -> names(home).size() == 2);
        // The list is expected to show li's nickname first and the remark second.
        assertEquals(List.of("u" + li.mobile, "张三"), names(home));
        // The sync also stores the friend count that the wake check compares against.
        assertEquals(2, SettingsStore.getInstance().getFriendNum());

        // Child 2 is the second listed friend, which is zhang by remark.
        TestApp.tap(list(home).getChildAt(2));
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(FriendInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(zhang.accid, next.getStringExtra("user_id"));

        // a friend added elsewhere: the count differs from the server's, so the list is fetched again
        Accounts wang = Accounts.create();
        me.befriend(wang);
        TestBackend.call(me.token, "friend/remark", "friend_id", wang.accid, "displayName", "王五");
        SettingsStore.getInstance().setFriendNum(3);
        // The WakeEvent on the default EventBus is what triggers the count check and the refetch.
        EventBus.getDefault().post(new WakeEvent());
        TestBackend.await(() -> names(home).size() == 3);
        assertEquals(List.of("u" + li.mobile, "王五", "张三"), names(home));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextHundredFriends() throws Exception {
        // an earlier test's IM session and requests end first: a friend-sync refresh of theirs would
        // store that account's friends in this list
        EMClient.getInstance().logout(false);
        TestApp.awaitRequests();
        Accounts me = Accounts.create();
        // The 120 accounts are created in parallel. The checked exception is rethrown unchecked
        // because forEach's lambda cannot throw it.
        IntStream.range(0, 120).parallel().forEach(i -> {
            try {
                Accounts friend = Accounts.create();
                // Zero-padded names f000 to f119 keep a stable textual order.
                TestBackend.call(friend.token, "user/profile", "username", String.format("f%03d", i));
                me.befriend(friend);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        // the friends as the sync after login stored them
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, TestApp.logIn(me.mobile, "secret14")).setup().get();
        TestApp.tap(((LinearLayout) home.findViewById(R.id.llTabs)).getChildAt(1));
        RecyclerView list = home.findViewById(R.id.rvContacts);
        // header, the first page of 100, the count footer
        TestBackend.await(() -> list.getAdapter().getItemCount() == 102);
        // A short 800-pixel viewport leaves rows below the fold, so there is somewhere to scroll
        // to.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The oversized scroll is clamped at the last row, and reaching the end asks for the next
        // page.
        list.scrollBy(0, 1000000);
        // Header plus 120 friends plus footer gives 122 items.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 122);
    }

    @Test
    public void fileTransferAssistantChatHasTheReducedMenu() throws Exception {
        Accounts me = Accounts.create().signIn();
        HomeActivity home = contactsTab();
        TestApp.tap(list(home).getChildAt(0).findViewById(R.id.llFileTransfer));
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        // The assistant's chat id is my accid followed by a fixed suffix.
        String assistant = me.accid + "_zhanghifiletransfer";
        assertEquals(assistant, next.getBundleExtra("bundle").getString("userId"));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        assertEquals("文件传输助手", ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());
        // The extension pager holds a single page, which is the reduced menu.
        assertEquals(1, ((ViewPager) chat.findViewById(R.id.extendPager)).getAdapter().getCount());

        ((EditText) chat.findViewById(R.id.etMessage)).setText("note to self");
        TestApp.tap(chat.findViewById(R.id.btnSend));
        // The send goes through the IM SDK, so the test polls until the conversation's last
        // message is the typed text.
        TestBackend.await(() -> {
            EMConversation c = EMClient.getInstance().chatManager().getConversation(assistant);
            return c != null && c.getLastMessage() != null
                    && "note to self".equals(((EMTextMessageBody) c.getLastMessage().getBody()).getMessage());
        });
    }
}
