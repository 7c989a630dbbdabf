/*
 * Each test opens TaskDetailActivity through TaskFixture.open, destroys that instance, opens the
 * same task again and asserts only against the second instance. One test checks the photo slots
 * built in the arrival section. The other checks that tapping a sample image records a click on
 * the backend.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.ViewGroup;
import android.widget.TextView;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.response.JisInfo;
import com.melberex.rescue2.ui.activities.TaskDetailActivity;
import com.melberex.rescue2.ui.activities.TaskFixture;
import com.selmeza.library.utils.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The task screen's content fragments: their photo slots come from the sample pictures the task
 * screen syncs for the task's org and categories (/oms/getRescueSampleImage).
 */
@RunWith(RobolectricTestRunner.class)
public class DetailFragmentsTest extends TaskFixture {

    @Test
    public void signFragmentHasAPhotoSlotPerStepOneSample() {
        // The first open lets the screen sync its samples. Its controller is torn down before the
        // screen is opened again.
        open("T5001");
        controller.pause().stop().destroy();
        TaskDetailActivity a = open("T5001");
        ViewGroup slots = (ViewGroup) a.findViewById(R.id.ll_arrive_content);
        // The arrival section gets two slots for this task, in the order asserted.
        assertEquals(2, slots.getChildCount());
        assertEquals("现场照", ((TextView) slots.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("路况", ((TextView) slots.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("苏A9R001", ((TextView) a.findViewById(R.id.tv_veh_no)).getText().toString());
    }

    @Test
    public void insurerCodeExampleReportsTheClick() {
        // The technician info is set before the screen opens, and only realName is filled in.
        MyApplication.getInstance().setJisInfo(GsonUtils.fromJson("{\"user\":{\"realName\":\"张工\"}}", JisInfo.class));
        open("T5002");
        controller.pause().stop().destroy();
        TaskDetailActivity a = open("T5002");
        ViewGroup slots = (ViewGroup) a.findViewById(R.id.ll_content);
        assertEquals(1, slots.getChildCount());
        slots.getChildAt(0).findViewById(R.id.img_photoexample).performClick();
        server.settle();
        // The tap stores a qcodeClicks row holding the task's case C5002 and account 1001 as
        // jisAcctId.
        assertEquals("C5002", server.backend.find("qcodeClicks", "caseId", "C5002").get("caseId").getAsString());
        assertEquals("1001", server.backend.find("qcodeClicks", "caseId", "C5002").get("jisAcctId").getAsString());
    }
}
