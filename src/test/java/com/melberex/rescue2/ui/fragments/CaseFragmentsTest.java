/*
 * Each case fragment is hosted in a bare BaseActivity through show() after a dispatcher login. The
 * tests check its adapter contents, its add button and, for exception reports, the read flag
 * written back to the fake backend.
 */
package com.melberex.rescue2.ui.fragments;

import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A case's flow records and its exception reports, as the dispatcher's case pages show them. */
@RunWith(RobolectricTestRunner.class)
public class CaseFragmentsTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Login comes before the host is built. commitNow attaches the fragment right away so its
     * requests are sent, and settle handles their replies before the caller makes any assertion.
     */
    private <F extends Fragment> F show(F fragment) {
        server.login("disp01");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        server.settle();
        return fragment;
    }

    @Test
    public void flowRecordsOfTheCaseAreListed() {
        CaseWaterInfoFragment f = show(CaseWaterInfoFragment.newInstance("C5001", 30, 0));
        // Case C5001 has two flow records in the fixture, listed in order.
        assertEquals(2, f.mAdapter.getCount());
        assertEquals("报案", f.mAdapter.getItem(0).getDesc());
        assertEquals("李调度", f.mAdapter.getItem(1).getCreateUserName());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.btn_add).getVisibility());
    }

    @Test
    public void exceptionReportsAreListedAndMarkedRead() {
        // The report is added to the backend's caseDuties list before the fragment opens, so it is
        // part of the first load.
        JsonObject report = new JsonObject();
        report.addProperty("recordId", "R9104");
        report.addProperty("caseId", "C9104");
        report.addProperty("remarkType", 2);
        report.addProperty("remarkName", "现场情况与报案不符");
        report.addProperty("remark", "车辆不在报案地点");
        report.addProperty("createUserName", "张工");
        report.addProperty("createTime", "2024-06-01 10:00:00");
        server.backend.list("caseDuties").add(report);
        ReportListFragment f = show(ReportListFragment.newInstance("C9104"));
        assertEquals(1, f.mAdapter.getCount());
        assertEquals("车辆不在报案地点", f.mAdapter.getItem(0).getRemark());
        // Opening the list sets readFlag to 1 on the report's backend record.
        assertEquals(1, server.backend.find("caseDuties", "recordId", "R9104").get("readFlag").getAsInt());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.btn_add).getVisibility());
    }
}
