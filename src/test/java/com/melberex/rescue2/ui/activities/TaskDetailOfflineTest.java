/*
 * Robolectric tests for a status step taken on T5002 without network. The step is applied, kept in
 * a preference list, and once the network is back it is sent before the next step. startOffline
 * runs that whole sequence, and the two tests differ only in whether the backend accepts the kept
 * step.
 */
package com.melberex.rescue2.ui.activities;

import com.melberex.rescue2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A step taken without network is kept and sent before the next step, in order. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailOfflineTest extends TaskFixture {

    /**
     * The preference key of the offline queue for this task; the size of its list is the number of
     * kept steps.
     */
    private static final String QUEUE = "com.melberex.rescue.offline_T5002";

    private TaskDetailActivity startOffline() {
        TaskDetailActivity a = open("T5002");
        online(false);
        click(a, R.id.btn3);
        confirm();
        assertEquals("32", task("T5002").get("taskStatus").getAsString());
        // While offline, the task status is still 32, one step is queued, and the button offers
        // the next step.
        assertEquals(1, server.prefs().getStringList(QUEUE).size());
        assertEquals("下  一  步", bottom(a, R.id.btn3).getText().toString());
        online(true);
        // After reconnecting, the next step is driven. The kept step must be sent before it.
        click(a, R.id.btn3);
        click(a, R.id.btn3);
        confirm();
        return a;
    }

    @Test
    public void keptStepIsSentBeforeTheNextOne() {
        startOffline();
        assertEquals("36", task("T5002").get("taskStatus").getAsString());
        assertEquals(1, server.backend.bodies("/rms/jis/jisStart").size());
        assertEquals(1, server.backend.bodies("/rms/jis/jisComplete").size());
        assertEquals(0, server.prefs().getStringList(QUEUE).size());
    }

    @Test
    public void refusedKeptStepStopsTheChain() {
        // Giving the task a signing account other than the signed-in 1001 makes the backend refuse
        // the kept step. The queue keeps that step, and the completion is never sent.
        task("T5002").addProperty("jisSignAcctId", "1009");
        startOffline();
        assertEquals("该任务已不属于您", toast());
        assertEquals(0, server.backend.bodies("/rms/jis/jisComplete").size());
        assertEquals(1, server.prefs().getStringList(QUEUE).size());
    }
}
