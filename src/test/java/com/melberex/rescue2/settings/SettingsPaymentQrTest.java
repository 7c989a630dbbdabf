/*
 * Robolectric tests for the payment QR screen. openCodeScreen logs in and builds the screen's
 * intent with a first payment answer and a destination point, passed through DataTransfer. The
 * tests cover three cases. A refresh must store a new code and the screen must close once its own
 * polling sees the order paid. A refresh that finds the order already paid must close the screen.
 * A recreated screen must still show the code and the amount.
 */
package com.melberex.rescue2.settings;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.response.QrcodeResp;
import com.melberex.rescue2.ui.activities.QrCodeActivity;
import com.selmeza.library.utils.DataTransfer;
import com.selmeza.library.utils.GsonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static com.melberex.rescue2.settings.SettingsFixture.click;
import static com.melberex.rescue2.settings.SettingsFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsPaymentQrTest {

    @Rule
    public BackendRule server = new BackendRule();

    /** Opens the payment code as the task screen does with the server's first answer. */
    private QrCodeActivity openCode() {
        return openCodeScreen().get();
    }

    private ActivityController<QrCodeActivity> openCodeScreen() {
        server.login("tech01");
        // With method 2 the screen uses the title and type label asserted below; the amount string
        // 180 is shown as 180.00.
        QrcodeResp first = GsonUtils.fromJson("{\"retCode\":1,\"caseId\":\"C9001\",\"method\":2,\"amount\":\"180\","
                + "\"qrcode\":\"weixin://wxpay/bizpayurl?pr=C9001-0\",\"orderNo\":\"C9001-0\"}", QrcodeResp.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrCodeActivity.class);
        // The list order matters: the response first, then latitude, then longitude. The refresh
        // test reads 32.0720 back as the order's destination latitude.
        DataTransfer.put(intent, Arrays.asList(first, "32.0720", "118.7650"));
        return Robolectric.buildActivity(QrCodeActivity.class, intent).setup();
    }

    @Test
    public void refreshedCodeIsStoredAndTheScreenClosesOncePaid() {
        QrCodeActivity a = openCode();
        assertEquals("微信支付", a.getTitle().toString());
        assertEquals("微信", text(a, R.id.tv_pay_type));
        assertEquals("费用：180.00 元", text(a, R.id.tv_cost));
        assertNotNull(((ImageView) a.findViewById(R.id.iv_qrcode)).getDrawable());

        click(a, R.id.tv_refresh);
        server.settle();
        JsonObject order = server.backend.find("payOrders", "caseId", "C9001");
        // A refresh asks the backend for a new code for the same case, which moves the order
        // number suffix from 0 to 1.
        assertEquals("C9001-1", order.get("orderNo").getAsString());
        assertEquals(32.072, order.getAsJsonObject("destPoint").get("lat").getAsDouble(), 1e-9);

        order.addProperty("status", 2);
        // Status 2 marks the order paid. await keeps going until the screen finishes, which
        // depends on the screen polling the trade-state endpoint, as the next line checks.
        server.await(a::isFinishing);
        assertTrue(server.backend.bodies("/pay/rescueOrder/searchTradeState/C9001").size() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void refreshOfAPaidOrderClosesTheScreen() {
        QrCodeActivity a = openCode();
        server.backend.find("payOrders", "caseId", "C9001").addProperty("status", 2);
        click(a, R.id.tv_refresh);
        server.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void rotatedScreenStillShowsTheCodeAndAmount() {
        // recreate destroys and rebuilds the activity the way a configuration change does, so the
        // checks show the content survives that cycle.
        QrCodeActivity a = openCodeScreen().recreate().get();
        assertEquals("微信支付", a.getTitle().toString());
        assertEquals("微信", text(a, R.id.tv_pay_type));
        assertEquals("费用：180.00 元", text(a, R.id.tv_cost));
        assertNotNull(((ImageView) a.findViewById(R.id.iv_qrcode)).getDrawable());
    }
}
