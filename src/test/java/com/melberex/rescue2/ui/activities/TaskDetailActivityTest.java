/*
 * Exercises the task screen against tasks held by the backend, each picked by its id. A test opens
 * a task, clicks the bottom buttons and confirms dialogs, then reads the task's fields back to see
 * what the screen sent. Statuses move from 32 through 34 to 36, or to 38 when a rescue fails, and
 * the action button's label and the fragment shown follow the status. Screens the task screen
 * starts are checked through their start intents; follow builds some of them to check what they
 * show or ask the backend.
 */
package com.melberex.rescue2.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.google.gson.JsonObject;
import com.melberex.backend.Backend;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.fastdfsclient.UploadService;
import com.melberex.rescue2.ui.fragments.DetailPhotoFragment;
import com.melberex.rescue2.ui.fragments.DetailSignFragment;
import com.selmeza.library.utils.DataTransfer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task screen: details, the action bar per status, and each step against the stored task. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest extends TaskFixture {

    @Test
    public void opensTheTaskAndFollowsItsStatus() {
        // T5001 opens before arrival: the action button offers the arrive step, and the signature
        // fragment is shown.
        TaskDetailActivity a = open("T5001");
        assertEquals("苏A11111(123456)", a.getTitle().toString());
        assertEquals("13900000001", text(a, R.id.tv_phone));
        assertEquals("请提醒客户保管好车内贵重物品", text(a, R.id.tv_promptinfo));
        assertEquals("到达现场", bottom(a, R.id.btn3).getText().toString());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof DetailSignFragment);

        // T5003 has already started: the button reads as the next step, the start time is shown,
        // and the photo fragment is in place.
        TaskDetailActivity started = open("T5003");
        assertEquals("下  一  步", bottom(started, R.id.btn3).getText().toString());
        assertEquals("09:40", text(started, R.id.tv_start_time));
        assertTrue(started.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof DetailPhotoFragment);
    }

    @Test
    public void arriveMovesTheTaskTo32AndTheSamePhoneGoesOn() {
        TaskDetailActivity a = open("T5001");
        // Click and confirm send the arrive step: the stored task moves to 32, and the button
        // turns to start rescue.
        click(a, R.id.btn3);
        confirm();
        assertEquals("32", task("T5001").get("taskStatus").getAsString());
        assertEquals("开始救援", bottom(a, R.id.btn3).getText().toString());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof DetailPhotoFragment);
        // The next step on the same phone goes on without the phone-change warning.
        click(a, R.id.btn3);
        confirm();
        assertEquals("34", task("T5001").get("taskStatus").getAsString());
    }

    @Test
    public void startMovesTheTaskTo34() {
        // T5002 is already at 32, so one confirmed step moves it to 34.
        TaskDetailActivity a = open("T5002");
        click(a, R.id.btn3);
        confirm();
        assertEquals("34", task("T5002").get("taskStatus").getAsString());
        assertEquals("下  一  步", bottom(a, R.id.btn3).getText().toString());
    }

    @Test
    public void completeMovesTheTaskTo36AndAsksForTheReviewPhoto() {
        TaskDetailActivity a = open("T5003");
        // The first click only changes the label to complete rescue, with no confirm; the second
        // click and its confirm move the task to 36 and start the review-photo screen.
        click(a, R.id.btn3);
        assertEquals("完成救援", bottom(a, R.id.btn3).getText().toString());
        click(a, R.id.btn3);
        confirm();
        assertEquals("36", task("T5003").get("taskStatus").getAsString());
        assertEquals(OptionPhotoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void carReturnCompletesWithTheChosenParkingPoint() {
        TaskDetailActivity a = open("T5004");
        // Two clicks and a confirm bring up the take-car dialog.
        click(a, R.id.btn3);
        click(a, R.id.btn3);
        confirm();
        AlertDialog takeCar = ShadowAlertDialog.getLatestAlertDialog();
        // The rb_takecar_nomal option and spinner index 1 put gridPointId P1 and
        // vehicleHealthStatus 1 on the stored task, and exactly one body is sent to
        // /rms/jis/jisCompleteEvCard.
        takeCar.findViewById(R.id.rb_takecar_nomal).performClick();
        ((Spinner) takeCar.findViewById(R.id.spr_takecar_address)).setSelection(1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("36", task("T5004").get("taskStatus").getAsString());
        assertEquals("P1", task("T5004").get("gridPointId").getAsString());
        assertEquals(1, task("T5004").get("vehicleHealthStatus").getAsInt());
        assertEquals(1, server.backend.bodies("/rms/jis/jisCompleteEvCard").size());
    }

    @Test
    public void failedRescueSendsTheReasonAndCloses() {
        // The reason dictionary is preloaded in preferences with a single entry under key 3.
        server.prefs().putString("kongshidictionary", "{\"retCode\":1,\"list\":[{\"key\":3,\"label\":\"客户已自行解决\"}]}");
        TaskDetailActivity a = open("T5001");
        click(a, R.id.btn1);
        ((Spinner) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.spr_back_reason)).setSelection(1);
        confirm();
        // Confirming the reason starts the empty-drive photo screen. Its result, carrying
        // handleReason 3, moves the task to 38, stores that reason on the task and closes the task
        // screen.
        Intent photos = shadowOf(a).getNextStartedActivity();
        assertEquals(EmptyDrivePhotoActivity.class.getName(), photos.getComponent().getClassName());
        shadowOf(a).receiveResult(photos, Activity.RESULT_OK, new Intent().putExtra("handleReason", "3"));
        server.settle();
        assertEquals("38", task("T5001").get("taskStatus").getAsString());
        assertEquals("3", task("T5001").get("handleReason").getAsString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void sendBackReturnsTheTask() {
        TaskDetailActivity a = open("T5001");
        // Send back uses its own button and ends with caseBackFlag 1 on the stored task and the
        // screen finishing.
        a.findViewById(R.id.btn_send_back).performClick();
        server.settle();
        ((Spinner) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.spr_back_reason)).setSelection(1);
        confirm();
        assertEquals(1, task("T5001").get("caseBackFlag").getAsInt());
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusedStepShowsTheMessageAndKeepsTheStatus() {
        TaskDetailActivity a = open("T5002");
        // Changing the stored task's jisSignAcctId after the screen opens leads to a refused step.
        // The toast says the task no longer belongs to this user, and both the status and the
        // label stay at 32.
        task("T5002").addProperty("jisSignAcctId", "1009");
        click(a, R.id.btn3);
        confirm();
        assertEquals("该任务已不属于您", toast());
        assertEquals("32", task("T5002").get("taskStatus").getAsString());
        assertEquals("开始救援", bottom(a, R.id.btn3).getText().toString());
    }

    @Test
    public void stepRefusedAsChangedDropsTheTaskPhotosButKeepsTheSignature() throws Exception {
        // The arrive endpoint answers with failure 10003, whose message says the task's state has
        // changed.
        server.backend.on("/rms/jis/jisArrive", call -> Backend.fail(10003, "任务状态已变更，请刷新"));
        TaskDetailActivity a = open("T5001");
        File photo = new File(app.getFilesDir(), "scene.jpg");
        File sign = new File(app.getFilesDir(), "sign.png");
        assertTrue(photo.createNewFile() && sign.createNewFile());
        // Two rows exist for the task, a type 201 scene photo and a type 1112 signature, and both
        // files exist.
        new PicEntity().setCaseId("C5001").setTaskId("T5001").setImgType(201).setCastStatus(37).setImgLocalPath(photo.getPath()).save();
        new PicEntity().setCaseId("C5001").setTaskId("T5001").setImgType(1112).setCastStatus(37).setImgLocalPath(sign.getPath()).save();
        click(a, R.id.btn3);
        confirm();
        // After the refusal the screen finishes. The type 201 row and its file are gone, while the
        // 1112 row and its file remain.
        assertTrue(a.isFinishing());
        assertFalse(photo.exists());
        assertTrue(sign.exists());
        List<PicEntity> rows = new Select().from(PicEntity.class).where("task_id=?", "T5001").execute();
        assertEquals(1, rows.size());
        assertEquals(1112, rows.get(0).getImgType());
    }

    /** Runs the screen a task screen started, from the intent it started it with. */
    private <T extends Activity> T follow(TaskDetailActivity a, Class<T> screen) {
        // Takes the next started intent off the queue, so consecutive calls check the started
        // screens in order.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T s = Robolectric.buildActivity(screen, next).setup().get();
        server.settle();
        return s;
    }

    @Test
    public void bargainingTaskOffersTheNegotiatedPriceScreen() {
        server.prefs().putString("bargaindictionary", "{\"retCode\":1,\"list\":[{\"key\":1,\"label\":\"路桥费\"},{\"key\":2,\"label\":\"夜间服务费\"}]}");
        // A created UploadService is registered as the binder handed out for binds to that
        // component, so the screen's bind gets a binder without the service running.
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadService.class), service.onBind(null));
        TaskDetailActivity a = open("T5007");
        Button bargain = bottom(a, R.id.btn4);
        assertEquals(View.VISIBLE, bargain.getVisibility());
        assertEquals("议价", bargain.getText().toString());
        click(a, R.id.btn4);
        NegotiatedPriceActivity n = follow(a, NegotiatedPriceActivity.class);
        assertEquals("议价", n.getTitle().toString());
        // Building the price screen sends /oms/queryCaseCounselCost with the task's case and task
        // ids.
        JsonObject asked = server.backend.bodies("/oms/queryCaseCounselCost").get(0);
        assertEquals("C5007", asked.get("caseId").getAsString());
        assertEquals("T5007", asked.get("taskId").getAsString());
    }

    @Test
    public void tollFeeTaskOffersTheTollFeeScreenOnceTheStepsAreDone() {
        TaskDetailActivity a = open("T5008");
        // The toll fee button shows only after one click on the action button.
        click(a, R.id.btn3);
        Button toll = bottom(a, R.id.btn2);
        assertEquals(View.VISIBLE, toll.getVisibility());
        assertEquals("路桥费", toll.getText().toString());
        click(a, R.id.btn2);
        TollFeePhotoActivity t = follow(a, TollFeePhotoActivity.class);
        assertEquals("过路过桥费", t.getTitle().toString());
        assertFalse(t.isFinishing());
    }

    @Test
    public void invitedReviewTaskOpensTheInvitePageOnCompletion() {
        // For the same T5008 task, completion starts the invite page, where T5003 started the
        // review-photo screen.
        TaskDetailActivity a = open("T5008");
        click(a, R.id.btn3);
        click(a, R.id.btn3);
        confirm();
        assertEquals("36", task("T5008").get("taskStatus").getAsString());
        TPOptionPhotoActivity p = follow(a, TPOptionPhotoActivity.class);
        assertTrue(((TextView) p.findViewById(R.id.option_alert)).getText().toString().contains("10分"));
    }

    @Test
    public void carReturnDueWithinTwoHoursOpensTheTakeCarDialogAtOnce() {
        TaskDetailActivity a = open("T5009");
        // After one click the label reads as the short complete text, and the next click opens the
        // take-car dialog without any confirm first.
        click(a, R.id.btn3);
        assertEquals("完成", bottom(a, R.id.btn3).getText().toString());
        click(a, R.id.btn3);
        AlertDialog takeCar = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(takeCar.findViewById(R.id.radio_takecar_group));
        // The parking points came when the task opened: the point chosen at once is the one stored.
        ((Spinner) takeCar.findViewById(R.id.spr_takecar_address)).setSelection(2);
        ((RadioButton) takeCar.findViewById(R.id.rb_takecar_nomal)).setChecked(true);
        // Confirm presses the dialog's positive button, and spinner index 2 stores P2.
        confirm();
        assertEquals("P2", task("T5009").get("gridPointId").getAsString());
    }

    @Test
    public void failedRescueRequiresThePhotoTheSampleAsksFor() {
        server.prefs().putString("kongshidictionary", "{\"retCode\":1,\"list\":[{\"key\":3,\"label\":\"客户已自行解决\"}]}");
        TaskDetailActivity a = open("T5010");
        click(a, R.id.btn1);
        ((Spinner) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.spr_back_reason)).setSelection(1);
        confirm();
        // peek leaves the intent queued for follow below; for T5010, value 7 of its DataTransfer
        // list is 1.
        Intent photos = shadowOf(a).peekNextStartedActivity();
        assertEquals(1, DataTransfer.get(photos).get(7));
        EmptyDrivePhotoActivity e = follow(a, EmptyDrivePhotoActivity.class);
        assertEquals("救援失败现场照", ((TextView) e.findViewById(R.id.tv_failed_photo_label)).getText().toString());
        // Submitting without the failed-rescue photo is refused with a toast, and the screen stays
        // open.
        e.findViewById(R.id.btn_sub).performClick();
        confirm();
        assertEquals("请上传救援失败照片", toast());
        assertFalse(e.isFinishing());
    }
}
