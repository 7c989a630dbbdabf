package com.melberex.rescue2.home;

import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.activities.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melberex.rescue2.home.HomeFixture.home;
import static com.melberex.rescue2.home.HomeFixture.open;
import static com.melberex.rescue2.home.HomeFixture.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void headerShowsInfoCountsDutyAndVehicle() {
        HomeActivity a = open(server);
        android.view.View v = home(a).getView();
        assertEquals("张工", text(v, R.id.tv_name));
        assertEquals("上班中", text(v, R.id.tv_work_status));
        assertEquals("接单中", text(v, R.id.btn_duty_desc));
        assertEquals("苏A90001", text(v, R.id.tv_veh_no));
        assertEquals("[正常]", text(v, R.id.tv_veh_flag));
    }
}
