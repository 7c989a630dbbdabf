/*
 * Robolectric tests that read back, with ZXing, the QR codes the app draws: the technician's
 * referral and business card codes on two tabs, and the insurer link code. decode takes the bitmap
 * out of the image view and decodes it, so the assertions check the encoded text rather than just
 * the presence of an image. The insurer test also opens that screen a second time and requires the
 * code to come from the stored preference, with no second request to the backend.
 */
package com.melberex.rescue2.settings;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.CodeActivity;
import com.melberex.rescue2.ui.activities.PinganCodeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsCodesTest {

    @Rule
    public BackendRule server = new BackendRule();

    /** The text of the QR code an image view shows, read as a scanner reads a clean image. */
    private static String decode(View image) throws Exception {
        // The view must hold a BitmapDrawable; any other drawable makes the cast fail.
        Bitmap b = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // PURE_BARCODE tells the reader the image holds only an upright code and nothing around
        // it, which is true of a generated image.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void referralAndBusinessCardCodesCarryTheTechnician() throws Exception {
        server.login("tech01");
        CodeActivity a = Robolectric.buildActivity(CodeActivity.class).setup().get();
        TabLayout tabs = (TabLayout) a.findViewById(R.id.code_tabs);
        assertEquals("技师二维码名片", tabs.getTabAt(1).getText().toString());
        // The test takes index 0 as the referral page and index 1 as the business card page.
        List<Fragment> pages = a.getSupportFragmentManager().getFragments();
        String referral = decode(pages.get(0).getView().findViewById(R.id.iv_code));
        assertTrue(referral.contains("userId=1001&userName=张工&companyId=2001"));
        String card = decode(pages.get(1).getView().findViewById(R.id.iv_code));
        // The card text holds name, phone and organisation as vCard-style lines separated by
        // newlines.
        assertTrue(card.contains("FN:张工\nTEL:13800000001\nORG:城南救援队"));
    }

    @Test
    public void insurerLinkIsFetchedOnceThenDrawnFromTheCache() throws Exception {
        server.login("tech01");
        Activity a = Robolectric.buildActivity(PinganCodeActivity.class).setup().get();
        server.settle();
        String link = server.backend.find("pinganLinks", "acctId", "1001").get("link").getAsString();
        assertEquals(link, decode(a.findViewById(R.id.iv_pingan_code)));
        assertEquals(link, server.prefs().getString("com.melberex.rescue.ping_an_code"));

        Activity again = Robolectric.buildActivity(PinganCodeActivity.class).setup().get();
        server.settle();
        // A single request to the link endpoint across both openings shows the second screen drew
        // the link from the cache.
        assertEquals(1, server.backend.bodies("/rms/jis/pingAnZhiPai/createQrcodeLink").size());
        assertEquals(link, decode(again.findViewById(R.id.iv_pingan_code)));
    }
}
