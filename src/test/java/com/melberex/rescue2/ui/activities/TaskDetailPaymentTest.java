/*
 * Robolectric tests of fee collection on own-expense tasks. The first test takes the bottom button
 * from its collect label, through the payment choice dialog, to the QR code screen, then returns a
 * successful result and expects the paid mark and the complete label. The other tests seed payment
 * state before opening the screen: one adds a paid order to the backend, the other uses a task
 * that should close by itself and store a payment time in preferences.
 */
package com.melberex.rescue2.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.melberex.rescue2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collecting an own-expense rescue's fee, and the payment states the task screen watches. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailPaymentTest extends TaskFixture {

    @Test
    public void collectShowsTheQrCodeAndPaidTaskCanComplete() {
        TaskDetailActivity a = open("T5006");
        click(a, R.id.btn3);
        assertEquals("收      款", bottom(a, R.id.btn3).getText().toString());
        click(a, R.id.btn3);
        // Item 0 of the payment dialog is chosen. The order it creates is then read back by case
        // id, with the amount stored as a string.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        server.settle();
        Intent qr = shadowOf(a).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), qr.getComponent().getClassName());
        JsonObject order = server.backend.find("payOrders", "caseId", "C5006");
        assertEquals("260", order.get("amount").getAsString());
        assertTrue(order.get("qrcode").getAsString().startsWith("https://qr.alipay.example/"));

        // An OK result from the QR screen is delivered by hand. The settle lets the screen's
        // follow-up replies arrive before the paid mark is checked.
        shadowOf(a).receiveResult(qr, Activity.RESULT_OK, new Intent());
        server.settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_pay).getVisibility());
        assertEquals("完成救援", bottom(a, R.id.btn3).getText().toString());
    }

    @Test
    public void paidTradeStateShowsThePaidMark() {
        JsonObject order = new JsonObject();
        order.addProperty("caseId", "C5006");
        order.addProperty("amount", "260");
        // An order with status 2 counts as paid. The screen shows the mark and also stores a
        // per-task flag under the ispay key.
        order.addProperty("status", 2);
        server.backend.list("payOrders").add(order);
        TaskDetailActivity a = open("T5006");
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_pay).getVisibility());
        assertTrue(server.prefs().getBoolean("com.melberex.rescue.ispay_T5006", false));
    }

    @Test
    public void mapAppPaymentClosesTheTaskOnce() {
        TaskDetailActivity a = open("T5005");
        // The screen closes after backend replies rather than on a user action, so the test waits
        // for isFinishing instead of settling once.
        server.await(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals("2024-06-01 10:00:00", server.prefs().getString("com.melberex.rescue.gaodepaytime_C5005"));
    }
}
