/*
 * Robolectric test, with native graphics rendering, of saving a toll fee for a cached task. It
 * first expects an amount out of range to be refused. It then enters a valid amount and a remark,
 * adds a receipt photo through the grid's picker dialog, and submits. Finally it checks the
 * backend record, the uploaded bytes, the toast, and that the cached task JSON now carries the
 * fee.
 */
package com.melberex.rescue2.ui.activities;

import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.melberex.rescue2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TollFeePhotoActivityTest extends PhotoFixture {

    @Test
    public void tollFeeWithReceiptIsSavedForTheCase() throws Exception {
        cacheTask("data", task("34"));
        TollFeePhotoActivity a = open(TollFeePhotoActivity.class);
        EditText fee = a.findViewById(R.id.et_cost);
        // 10000 is one past the 0 to 9999 range, so the submit stops at the range toast.
        fee.setText("10000");
        click(a, R.id.cost_submit_button);
        assertEquals("输入费用不符合要求，请输入0到9999之间的数额", toast());

        fee.setText("120.5");
        ((EditText) a.findViewById(R.id.et_cost_remaeker)).setText("高速过路费");
        GridView grid = a.findViewById(R.id.iv_cost_toll);
        // Tapping the first grid cell opens a dialog. After btn_ratio2 is pressed and the main
        // looper is idled, pick supplies the file as the chosen photo.
        tap(grid, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ratio2).performClick();
        // Idling the main looper runs the UI work that was posted, so the next step sees its
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        File receipt = pick(a, "toll.jpg");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(receipt.getPath(), grid.getAdapter().getItem(0));

        click(a, R.id.cost_submit_button);
        confirm();
        server.await(() -> a.isFinishing());
        JsonObject saved = server.backend.find("tollFees", "caseId", "C9001");
        assertEquals("120.5", saved.get("feeValueYuan").getAsString());
        assertEquals("高速过路费", saved.get("remark").getAsString());
        assertEquals("toll.jpg", saved.get("fileName").getAsString());
        // The file fetched back from the stored URL must equal the local receipt byte for byte.
        assertArrayEquals(Files.readAllBytes(receipt.toPath()), fetch(saved.get("fileUrl").getAsString()));
        assertEquals("过路过桥费保存成功", toast());
        // The cached task JSON is rewritten with the fee stored as a string.
        assertTrue(server.prefs().getString("data1001").contains("\"tollFee\":\"120.5\""));
    }
}
