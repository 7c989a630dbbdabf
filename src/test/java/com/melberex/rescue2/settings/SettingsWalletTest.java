/*
 * Robolectric tests of the wallet part of the settings screen, run against the fake backend held
 * by BackendRule. With the seeded wallet, the screen shows the balance and account name, and a
 * cash-out request is filed only once. With the wallet row removed, the button starts account
 * binding, and nothing else reaches the backend after the payment-app sign-in.
 */
package com.melberex.rescue2.settings;

import android.view.View;

import com.google.gson.JsonObject;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melberex.rescue2.settings.SettingsFixture.click;
import static com.melberex.rescue2.settings.SettingsFixture.open;
import static com.melberex.rescue2.settings.SettingsFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsWalletTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void balanceShowsAndCashOutMovesItToAPendingRequest() {
        SettingActivity a = open(server, "tech01", "6", "5");
        assertEquals("128.50", text(a, R.id.tv_money));
        assertEquals("张工", text(a, R.id.tv_zfb));
        assertEquals("提现", text(a, R.id.tv_bind_cash));

        click(a, R.id.tv_bind_cash);
        // settle lets the requests started by the click finish, so the label and backend rows
        // below reflect the server's answer.
        server.settle();
        assertEquals("提现中", text(a, R.id.tv_bind_cash));
        JsonObject cashout = server.backend.list("cashouts").get(0).getAsJsonObject();
        assertEquals("128.50", cashout.get("amount").getAsString());
        assertEquals("2088102000000001", cashout.get("zhifubaoAcct").getAsString());
        // The wallet of account 1001 moves to recStatus "2" in the same step that shows the
        // pending label.
        assertEquals("2", server.backend.find("wallets", "acctId", "1001").get("recStatus").getAsString());

        // A second tap while the request is pending must not file another cash-out, so the count
        // stays at one.
        click(a, R.id.tv_bind_cash);
        server.settle();
        assertEquals(1, server.backend.list("cashouts").size());
    }

    @Test
    public void bindingStopsAtTheRefusedPaymentAppSignIn() {
        // Removing the seeded wallet row makes the same account appear unbound: the balance shows
        // "0" and the account row is hidden.
        server.backend.list("wallets").remove(0);
        SettingActivity a = open(server, "tech01", "6", "5");
        assertEquals("0", text(a, R.id.tv_money));
        assertEquals(View.GONE, a.findViewById(R.id.ll_zfb).getVisibility());
        assertEquals("绑定支付宝提现", text(a, R.id.tv_bind_cash));

        click(a, R.id.tv_bind_cash);
        server.settle();
        // The sign string held by the application shows that the flow reached the sign-in request.
        // The empty request lists show that neither the user-info lookup nor the bind call
        // followed it.
        assertTrue(MyApplication.getInstance().getSign().contains("auth_type=AUTHACCOUNT"));
        assertTrue(server.backend.bodies("/funds/app/userInfo").isEmpty());
        assertTrue(server.backend.bodies("/oms/user/selfWallet/bindZfb").isEmpty());
        assertNull(server.backend.find("wallets", "acctId", "1001"));
        assertEquals("绑定支付宝提现", text(a, R.id.tv_bind_cash));
    }
}
