/*
 * Drives an order's terms screen through its submit button and checks the result of each submit. A
 * submit with no signature, and a submit with only the first signature, each raise a toast. A
 * submit with both signatures, after its dialog is confirmed, finishes the screen with RESULT_OK.
 * The sign helper runs the real signing screen from the intent the order screen started, draws one
 * stroke on it and feeds its result back. After each signature the test checks the stored picture
 * rows, and at the end it checks two preferences.
 */
package com.melberex.rescue2.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.activeandroid.query.Select;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenOrderActivityTest extends PhotoFixture {

    /**
     * Each child of the signature container holds one grid: child 0 is signed first in the test
     * and child 1 second. An index past the last child gives null, and the findViewById call on it
     * then throws.
     */
    private GridView slot(Activity a, int i) {
        return ((LinearLayout) a.findViewById(R.id.ll_sign_photo)).getChildAt(i).findViewById(R.id.gv_sign_photo_img);
    }

    /** Taps the slot's add tile, signs on the pad that opens and hands the signature back. */
    private String sign(OpenOrderActivity a, int i) {
        // Called before every tap, so the second sign call still gets through the tap guard even
        // though it follows the first one closely.
        later();
        tap(slot(a, i), 0);
        ShadowActivity.IntentForResult pad = shadowOf(a).getNextStartedActivityForResult();
        // The pad must have been started for a result with the sign request code, because
        // receiveResult below hands the result back under that request.
        assertEquals(BaseActivity.SIGN_REQUEST_CODE, pad.requestCode);
        SignActivity s = Robolectric.buildActivity(SignActivity.class, pad.intent).setup().get();
        // The drawing view is the pad frame's first child, and touch events are dispatched to it
        // directly.
        View board = ((ViewGroup) s.findViewById(R.id.fl_sign_pad)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // One stroke: down at (20,20), a move to (200,90) 50 ms later, and up at that point 90 ms
        // after the start; all three share downTime t, so they form a single gesture.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 90, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 200, 90, 0));
        click(s, R.id.btn_sign_ok);
        Intent result = shadowOf(s).getResultIntent();
        // Hands the pad's result code and intent to the order screen, as if the pad had finished
        // on its own.
        shadowOf(a).receiveResult(pad.intent, shadowOf(s).getResultCode(), result);
        String path = result.getStringExtra("signpath");
        // The slot only shows the signature after it handles the result, so the test waits until
        // the slot's first adapter item equals the returned path.
        server.await(() -> path.equals(slot(a, i).getAdapter().getItem(0)));
        return path;
    }

    @Test
    public void termsAreAgreedWithTechnicianAndOwnerSignatures() {
        // open hands these eight values over in order; the case and task ids are the ones the
        // picture rows and preference keys below are checked against.
        OpenOrderActivity a = open(OpenOrderActivity.class, "C9001", "T9001", "34", 1, 3001, 5, 1, 1);
        click(a, R.id.btn_term_service_sub);
        assertEquals("请上传技师签名照片", toast());

        sign(a, 0);
        // The first slot's signature is stored with img_type 1112, and get(0) needs at least one
        // such row.
        PicEntity tech = new Select().from(PicEntity.class).where("img_type = ?", 1112).<PicEntity>execute().get(0);
        assertEquals("1001", tech.getStatus());
        assertEquals(98, tech.getCastStatus());
        // With only the first signature stored, the next submit asks for the owner's signature
        // instead.
        click(a, R.id.btn_term_service_sub);
        assertEquals("请上传车主签名照片", toast());

        sign(a, 1);
        assertEquals("T9001", new Select().from(PicEntity.class).where("img_type = ?", 1111).<PicEntity>execute().get(0).getTaskId());
        click(a, R.id.btn_term_service_sub);
        // With both signatures, submit raises a dialog; its positive button ends the screen with
        // RESULT_OK and writes two preferences keyed by the task id.
        confirm();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(2, server.prefs().getInt("com.melberex.rescue.select_takephoto_order_T9001", -1));
        assertTrue(server.prefs().getBoolean("com.melberex.rescue.isagree_melberex_rule_T9001", false));
    }
}
