/*
 * Drives the Mine tab's group-recommend entry from start to finish. The entry refuses while the
 * owner's group is missing from the local GroupManager, and opens GroupRecommendActivity once the
 * group has been refreshed. The form is then sent repeatedly so that each validation toast comes
 * up in turn before a valid application goes through. Finally the status tab must list the
 * application as under review.
 */
package com.pelbenor.youyou.assistant;

import static com.pelbenor.youyou.TestApp.nextStarted;
import static com.pelbenor.youyou.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.mine.GroupRecommendActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 99–100: Mine › Group recommend: apply to have my group recommended, then see the application's status. */
@RunWith(RobolectricTestRunner.class)
public class GroupRecommendTest {

    /**
     * Sets a field's text directly. Android's setText also fires the field's text watchers, which
     * is how the description counter updates without typing.
     */
    private static void type(GroupRecommendActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void ownerAppliesForRecommendationAndSeesItUnderReview() throws Exception {
        JSONObject owner = Assistants.logIn(Assistants.account());
        String gid = Assistants.group(owner, Assistants.account().getString("accid"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        // The fifth child of the tab bar is the Mine tab that holds the entry.
        tap(((LinearLayout) home.findViewById(R.id.llTabs)).getChildAt(4));
        View entry = home.findViewById(R.id.mineGroupRecommed);
        tap(entry);
        // The group exists only on the backend so far, so the tap gives a toast and starts no
        // activity.
        assertEquals("请先创建群", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Loading the group into GroupManager is what makes the same tap start the screen.
        GroupManager.getInstance().refreshGroup(gid);
        TestBackend.await(() -> GroupManager.getInstance().getGroup(gid) != null);
        tap(entry);
        Intent next = nextStarted();
        assertEquals(GroupRecommendActivity.class.getName(), next.getComponent().getClassName());
        GroupRecommendActivity screen = Robolectric.buildActivity(GroupRecommendActivity.class, next).setup().get();

        // These sends show the order of the checks. A bad group number is reported first, even
        // with the other fields empty. Next comes a bad phone while the description is still
        // empty, and then a description under 10 characters, where the first text's 8 characters
        // fail.
        type(screen, R.id.etNumber, "1");
        tap(screen.findViewById(R.id.btnSend));
        assertEquals("请输入正确的群号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.etNumber, gid);
        type(screen, R.id.etName, "张三丰");
        type(screen, R.id.etPhone, "12345");
        tap(screen.findViewById(R.id.btnSend));
        assertEquals("请输入正确的联系方式", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.etPhone, owner.getString("mobile"));
        type(screen, R.id.etContent, "每天分享读书心得");
        tap(screen.findViewById(R.id.btnSend));
        assertEquals("请输入至少10个字符的描述", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.etContent, "每天分享读书心得，欢迎爱读书的朋友");
        // The counter shows characters typed out of 83: 17 here, made of 8 characters, the comma
        // and 8 more.
        assertEquals("17/83", ((TextView) screen.findViewById(R.id.tvCount)).getText().toString());
        tap(screen.findViewById(R.id.btnSend));
        TestBackend.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        tap(screen.findViewById(R.id.radioState));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // A RecyclerView creates rows only once it has been measured and laid out, so each poll
        // lays it out at exactly 480 by 2000 before counting children.
        TestBackend.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            return list.getChildCount() == 1;
        });
        // The row's name text starts with a space before the group-number label.
        assertEquals(" 群号" + gid, ((TextView) list.getChildAt(0).findViewById(R.id.friendname)).getText().toString());
        assertEquals("审核中", ((TextView) list.getChildAt(0).findViewById(R.id.state)).getText().toString());
    }
}
