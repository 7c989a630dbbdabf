/*
 * Tests the negotiated-price screen for case C9001. The price-type dictionary is cached in
 * preferences, and the upload service is bound before opening. The stored counsel cost fills the
 * total, type and description. An empty total is refused with a toast. A new total of 260 is saved
 * with a single request, and the screen finishes with RESULT_OK and the entered text as "cost".
 */
package com.melberex.rescue2.ui.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.melberex.rescue2.R;
import com.melberex.rescue2.fastdfsclient.UploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NegotiatedPriceActivityTest extends PhotoFixture {

    @Test
    public void storedPriceIsShownEmptyTotalRefusedAndNewTotalSaved() {
        // The dictionary JSON must be in preferences before open, since the type spinner is filled
        // from it.
        server.prefs().putString("bargaindictionary", "{\"retCode\":1,\"list\":[{\"key\":1,\"label\":\"路桥费\"},{\"key\":2,\"label\":\"夜间服务费\"}]}");
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadService.class), service.onBind(null));
        NegotiatedPriceActivity a = open(NegotiatedPriceActivity.class, "C9001", "T9001");
        EditText price = a.findViewById(R.id.et_price);
        assertEquals("180.00", price.getText().toString());
        // The spinner opens at position 2, and the saved row below carries counselType 2.
        assertEquals(2, ((Spinner) a.findViewById(R.id.spr_price_type)).getSelectedItemPosition());
        assertEquals("夜间加价", ((EditText) a.findViewById(R.id.et_desc)).getText().toString());

        price.setText("");
        click(a, R.id.btn_submit);
        assertEquals("请填写总费用", toast());
        price.setText("260");
        click(a, R.id.btn_submit);
        server.settle();
        JsonObject saved = server.backend.find("counselCosts", "caseId", "C9001");
        // The backend stores the total as the number 260.0, while the result intent returns the
        // text as typed, "260".
        assertEquals("260.0", saved.get("totalCost").getAsString());
        assertEquals(2, saved.get("counselType").getAsInt());
        // Exactly one save request reaches the backend, so the refused empty submit sent nothing.
        assertEquals(1, server.backend.bodies("/oms/rescueOrgCost/saveOrUpdateCounselCost").size());
        assertEquals("议价成功", toast());
        assertEquals("260", shadowOf(a).getResultIntent().getStringExtra("cost"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
