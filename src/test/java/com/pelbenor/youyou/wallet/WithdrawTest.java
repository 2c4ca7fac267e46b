/*
 * Walks a withdrawal through the app against TestBackend. The account is funded with 100, given
 * pay password 123456 and a bound bank card through server calls, and then logged in. A first
 * wallet screen must answer Withdraw with VerifyDialog and start nothing. After the server records
 * a real-name check and a second login, the same tap opens WithdrawActivity, where the test
 * exercises the card row, the card picker, the empty-amount toast and the pay-password pad.
 * Withdrawing 50 leaves 49.70, and the progress screen shows the amount, the card and the 0.30
 * fee.
 */
package com.pelbenor.youyou.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.wallet.VerifyDialog;
import com.pelbenor.youyou.ui.activity.wallet.WalletActivity;
import com.pelbenor.youyou.ui.activity.wallet.WithdrawActivity;
import com.pelbenor.youyou.ui.activity.wallet.WithdrawalProgressActivity;
import com.pelbenor.youyou.ui.widget.bankdialog.SelectBankDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 121-122: withdraw to a bound bank card (real name required), then the withdrawal progress. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * A key-value row's second child is taken as its value TextView, as in kvMoney, kvBankcard and
     * kvFree.
     */
    private static String value(View row) {
        return ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString();
    }

    @Test
    public void withdrawToMyBankCard() throws Exception {
        TestBackend.get();
        JSONObject me = Wallets.register("13912100001");
        TestBackend.topUp(me, "100");
        Wallets.setPayPwd(me, "123456");
        TestBackend.post(me.getString("token"), "user/sendSms", "mobile=13812100009&scene=9");
        // bank/bind needs the SMS code, so sendSms comes first and the code for the same mobile is
        // read back from the backend with smsCode.
        TestBackend.post(me.getString("token"), "bank/bind", "cardno=6225880012345678&mobile=13812100009&smscode=" + TestBackend.get().smsCode("13812100009"));
        // Logging in after setPayPwd stores the pay password as set; the real name is still
        // unverified at this point.
        Wallets.logIn(me);

        WalletActivity unverified = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // without real-name verification the wallet asks for it first
        TestApp.tap(unverified.findViewById(R.id.btnWithdraw));
        // The withdraw tap only adds VerifyDialog as the first fragment; no activity is started.
        assertTrue(unverified.getSupportFragmentManager().getFragments().get(0) instanceof VerifyDialog);
        assertEquals(null, shadowOf(unverified).getNextStartedActivity());

        // the account verifies its real name on the server; the next login stores it
        TestBackend.call(me, "user/idCardAuth", "name", "张三丰", "idcard", "11010519491231002X");
        Wallets.logIn(me);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView amount = wallet.findViewById(R.id.tvAmount);
        TestBackend.await(() -> "100.00".equals(amount.getText().toString()));
        TestApp.tap(wallet.findViewById(R.id.btnWithdraw));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, next).setup().get();
        TextView card = withdraw.findViewById(R.id.tvBankNumber);
        // The card text arrives asynchronously: the bank name plus the last four digits, 5678 of
        // 6225880012345678.
        TestBackend.await(() -> card.getText().length() > 0);
        assertEquals("招商银行(5678)", card.getText().toString());

        // the select-card dialog lists the card, and choosing it closes the dialog
        TestApp.tap(withdraw.findViewById(R.id.layoutBank));
        SelectBankDialog select = (SelectBankDialog) withdraw.getSupportFragmentManager().getFragments().get(0);
        RecyclerView banks = select.getDialog().findViewById(R.id.recyclerView);
        // Waits until, after TestApp.layout(banks, 800), the list holds exactly one row, the
        // single bound card.
        TestBackend.await(() -> TestApp.layout(banks, 800).getChildCount() == 1);
        assertEquals("招商银行(5678)", ((TextView) banks.getChildAt(0).findViewById(R.id.tvBankName)).getText().toString());
        TestApp.tap(banks.getChildAt(0));
        assertFalse(select.isAdded());
        assertEquals("招商银行(5678)", card.getText().toString());

        TestApp.tap(withdraw.findViewById(R.id.btnCommit));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.etMoney)).setText("50");
        TestApp.tap(withdraw.findViewById(R.id.btnCommit));
        // The pay sheet is a PopupWindow, found as the application's latest popup. Typing the six
        // digits of the pay password set earlier is enough for the screen to finish.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Wallets.type(sheet.getContentView().findViewById(R.id.keyboard), "123456");
        TestBackend.await(withdraw::isFinishing);
        // The fee comes off the balance too: 100 - 50 - 0.30 = 49.70, and that 0.30 shows later as
        // ¥0.30 in kvFree.
        assertEquals("49.70", Wallets.balance(me));
        // The wallet built before the withdrawal is still live and refreshes to 49.70 without a
        // rebuild.
        TestBackend.await(() -> "49.70".equals(amount.getText().toString()));

        next = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(WithdrawalProgressActivity.class.getName(), next.getComponent().getClassName());
        WithdrawalProgressActivity progress = Robolectric.buildActivity(WithdrawalProgressActivity.class, next).setup().get();
        assertEquals("¥50.00", value(progress.findViewById(R.id.kvMoney)));
        assertEquals("招商银行(5678)", value(progress.findViewById(R.id.kvBankcard)));
        assertEquals("¥0.30", value(progress.findViewById(R.id.kvFree)));
        assertTrue(((TextView) progress.findViewById(R.id.tvTime)).getText().toString().startsWith("预计"));
    }
}
