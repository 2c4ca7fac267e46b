/*
 * Tests transfers from a chat: the sender pays through the payment sheet, and the friend accepts
 * or returns the money on the transfer details screen. setUp must run first. It registers both
 * users, makes them friends, gives the sender 50 and a pay password, and logs the sender in.
 * transfer fills the amount and types the password, sent waits for the returned TransferModel, and
 * open switches to the friend and shows the details for that transfer's id. A payee with no friend
 * row gets no sheet at all.
 */
package com.pelbenor.youyou.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.model.TransferModel;
import com.pelbenor.youyou.ui.activity.chat.TransferActivity;
import com.pelbenor.youyou.ui.activity.chat.TransferInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 131-134: transfer to a friend through the payment sheet, then the friend accepts or returns it. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    /** The sender, with ¥50 and pay password 123456, logged in with a friend the sync stored. */
    private JSONObject me;
    /**
     * The payee, registered first with a nickname and befriended by the sender.
     */
    private JSONObject friend;

    /**
     * phone is a prefix; the suffixes 2 and 1 make the payee's and sender's numbers. Each test
     * passes its own prefix so the users do not collide.
     */
    private void setUp(String phone) throws Exception {
        TestBackend.get();
        friend = Wallets.register(phone + "2");
        Wallets.name(friend, "Bob");
        me = Wallets.register(phone + "1");
        TestBackend.befriend(me, friend);
        TestBackend.topUp(me, "50");
        Wallets.setPayPwd(me, "123456");
        Wallets.logIn(me);
    }

    /** Sends a transfer from the chat's Transfer screen, paying with the password on the payment sheet. */
    private TransferActivity transfer(String amount, String pwd) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", friend.getString("accid"));
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        ((EditText) screen.findViewById(R.id.etMoney)).setText(amount);
        TestApp.tap(screen.findViewById(R.id.btnTransfer));
        // The sheet is read from the application's shadow and must be showing right after the tap.
        PopupWindow sheet = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        TextView balance = sheet.getContentView().findViewById(R.id.tvSamllChange);
        TestBackend.await(() -> balance.getText().toString().contains("¥"));
        Wallets.type(sheet.getContentView().findViewById(R.id.keyboard), pwd);
        // Typing the digits closes the sheet at once, whether or not the server later accepts the
        // password.
        assertFalse(sheet.isShowing());
        return screen;
    }

    private TransferModel sent(TransferActivity screen) throws Exception {
        TestBackend.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
        // A successful send ends the screen with RESULT_OK and the created transfer under
        // transferMessage.
        return (TransferModel) org.robolectric.Shadows.shadowOf(screen).getResultIntent().getSerializableExtra("transferMessage");
    }

    /** The friend opens the transfer bubble. */
    private TransferInfoActivity open(TransferModel model) throws Exception {
        Wallets.logIn(friend);
        // The bubble carries only the message type and the transfer id; the details screen loads
        // the rest by that id.
        EMMessage bubble = EMMessage.createTxtSendMessage("转账", me.getString("accid"));
        bubble.setAttribute("txt_msgType", "transferMsg");
        bubble.setAttribute("ID", model.id);
        TransferInfoActivity info = Robolectric.buildActivity(TransferInfoActivity.class,
                new Intent().putExtra("messageInfo", bubble)).setup().get();
        TextView money = info.findViewById(R.id.tvMoney);
        // Waits until the screen shows exactly the model's amount string, e.g. 20.00.
        TestBackend.await(() -> model.amount.equals(money.getText().toString()));
        return info;
    }

    @Test
    public void transferThenFriendAccepts() throws Exception {
        setUp("1391310000");
        // A wrong password shows a toast, keeps the screen open and leaves 50.00.
        TransferActivity refused = transfer("20", "111111");
        TestBackend.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
        assertEquals("50.00", Wallets.balance(me));

        TransferModel model = sent(transfer("20", "123456"));
        // The amount comes back with two decimals, and is_status is 0 until the friend acts.
        assertEquals("20.00", model.amount);
        assertEquals("0", model.is_status);
        // 50 minus 20 leaves 30.00.
        assertEquals("30.00", Wallets.balance(me));

        TransferInfoActivity info = open(model);
        // A pending transfer shows the accept button to the payee.
        assertEquals(View.VISIBLE, info.findViewById(R.id.btnCommit).getVisibility());
        TestApp.tap(info.findViewById(R.id.btnCommit));
        TextView title = info.findViewById(R.id.tvTransferTitle);
        // Accepting changes the title to the received text and hides the button.
        TestBackend.await(() -> info.getString(R.string.transfer_catch).equals(title.getText().toString()));
        assertEquals(View.GONE, info.findViewById(R.id.btnCommit).getVisibility());
        assertEquals("20.00", Wallets.balance(friend));
    }

    @Test
    public void friendReturnsTransfer() throws Exception {
        setUp("1391330000");
        TransferModel model = sent(transfer("12.5", "123456"));
        // 12.5 is handled as 12.50, so 50 minus 12.50 leaves 37.50.
        assertEquals("37.50", Wallets.balance(me));

        TransferInfoActivity info = open(model);
        // The status link returns the money instead of accepting it.
        TestApp.tap(info.findViewById(R.id.tvStatusLink));
        TextView title = info.findViewById(R.id.tvTransferTitle);
        TestBackend.await(() -> info.getString(R.string.transfer_back).equals(title.getText().toString()));
        // Returning restores the sender's 50 and credits the friend nothing.
        assertEquals("50.00", Wallets.balance(me));
        assertEquals("0.00", Wallets.balance(friend));
    }

    @Test
    public void transferNeedsAnAmount() throws Exception {
        setUp("1391310010");
        Bundle bundle = new Bundle();
        bundle.putString("user_id", friend.getString("accid"));
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        // An empty amount is refused with a toast before any sheet.
        TestApp.tap(screen.findViewById(R.id.btnTransfer));
        assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transferToSomeoneNotAFriend() throws Exception {
        TestBackend.get();
        JSONObject stranger = Wallets.register("13913100302");
        // Signs in without befriending the payee or setting a pay password.
        Wallets.signIn("13913100301");
        // no friend row for the payee: tapping transfer neither crashes nor opens the payment sheet
        Bundle bundle = new Bundle();
        bundle.putString("user_id", stranger.getString("accid"));
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        ((EditText) screen.findViewById(R.id.etMoney)).setText("20");
        TestApp.tap(screen.findViewById(R.id.btnTransfer));
        // No popup was opened, and the screen stays open.
        assertNull(TestApp.popup());
        assertFalse(screen.isFinishing());
    }
}
