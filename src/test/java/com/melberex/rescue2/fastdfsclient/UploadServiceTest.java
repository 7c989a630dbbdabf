/*
 * Runs the two upload services against the BackendRule's backend and file store, with tech01
 * logged in before each test. The pic helper saves a PicEntity row that points at a cache file,
 * writing the file only when content is given. Each test creates the service, sends it one start
 * command, and waits through the rule until the table or the backend shows the outcome. Uploaded
 * bytes are read back from the store through the URL's "M00/" path, and failures are found through
 * the recorded "upload_failed_action" broadcast.
 */
package com.melberex.rescue2.fastdfsclient;

import android.content.Intent;

import com.activeandroid.query.Select;
import com.google.gson.JsonObject;
import com.melberex.backend.FastDfs;
import com.melberex.rescue2.BackendRule;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.global.Config;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {

    @Rule
    public BackendRule server = new BackendRule();
    private FastDfs dfs;

    @Before
    public void setUp() throws IOException {
        dfs = server.fastDfs;
        server.login("tech01");
    }

    /**
     * A null content leaves the file unwritten, so the row points at a missing file, while ""
     * writes an empty file. The status field holds a phone number, which the call-record report
     * carries as phoneNumber.
     */
    private PicEntity pic(String caseId, String taskId, int castStatus, int imgType, String name, String content) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        if (content != null) {
            Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        }
        PicEntity p = new PicEntity().setCaseId(caseId).setTaskId(taskId).setCastStatus(castStatus).setImgType(imgType)
                .setImgLocalPath(f.getPath()).setTime("2024-05-01 10:00:00").setStatus("13800000009");
        p.save();
        return p;
    }

    /**
     * Expects the URL to contain "M00/"; the part from there on is the path the store resolves,
     * and the file is decoded as UTF-8.
     */
    private String stored(String url) throws IOException {
        return new String(Files.readAllBytes(dfs.file(url.substring(url.indexOf("M00/"))).toPath()), StandardCharsets.UTF_8);
    }

    private List<PicEntity> rows() {
        return new Select().from(PicEntity.class).execute();
    }

    @Test
    public void uploadsEachPendingFileReportsItsUrlThenForgetsIt() throws Exception {
        // Rows with cast status 36 and 38 are handled and C4's 37 is not, so only C4 is left at
        // the end. Type 902 goes to callRecordFiles and type 201 goes to caseFiles.
        PicEntity photo = pic("C1", "T1", 36, 201, "p1.jpg", "photo-bytes");
        PicEntity voice = pic("C2", "T2", 38, 902, "r1.amr", "voice-bytes");
        // Points at a missing file; this row is removed too, yet caseFiles ends with a single
        // entry, so nothing is reported for it.
        pic("C3", "T3", 36, 201, "gone.jpg", null);
        pic("C4", "T4", 37, 201, "later.jpg", "later");
        Robolectric.buildService(UploadService.class).create().startCommand(0, 1);
        // Waits until three of the four rows are gone.
        server.await(() -> rows().size() == 1);

        JsonObject att = server.backend.find("caseFiles", "caseId", "C1");
        assertEquals("T1", att.get("taskId").getAsString());
        assertEquals(201, att.get("fileType").getAsInt());
        assertEquals("photo-bytes", stored(att.get("fileUrl").getAsString()));
        JsonObject rec = server.backend.find("callRecordFiles", "caseId", "C2");
        assertEquals("13800000009", rec.get("phoneNumber").getAsString());
        // jisId "1001" is not set on the row; it is reported alongside the phone number taken from
        // the row's status.
        assertEquals("1001", rec.get("jisId").getAsString());
        assertEquals("voice-bytes", stored(rec.get("recordFileUrl").getAsString()));
        assertEquals(1, server.backend.list("caseFiles").size());
        // After a successful report, both local files are deleted.
        assertFalse(new File(photo.getImgLocalPath()).exists());
        assertFalse(new File(voice.getImgLocalPath()).exists());
        assertEquals("C4", rows().get(0).getCaseId());
    }

    @Test
    public void aRejectedReportKeepsTheRowAndAnnouncesTheFailure() throws Exception {
        // An empty caseId: the file is uploaded, but its report is rejected.
        pic("", "T5", 36, 201, "p5.jpg", "five");
        Robolectric.buildService(UploadService.class).create().startCommand(0, 1);
        server.await(() -> failedBroadcast() != null);

        assertEquals(1, failedBroadcast().getIntExtra("num", 0));
        assertEquals(1, Config.isfailed);
        PicEntity kept = rows().get(0);
        // The rejected row stays in the table with the uploaded URL stored and its local file
        // still present.
        assertTrue(kept.getImgUrl().startsWith("http"));
        assertEquals("five", stored(kept.getImgUrl()));
        assertTrue(new File(kept.getImgLocalPath()).exists());
    }

    @Test
    public void anEmptyFileIsCountedAsFailedAndTheFilesAfterItStillUpload() throws Exception {
        // The empty file counts as one failure while C7 still uploads; only the C6 row remains
        // afterwards.
        pic("C6", "T6", 36, 201, "empty.jpg", "");
        pic("C7", "T7", 36, 201, "p7.jpg", "seven");
        Robolectric.buildService(UploadService.class).create().startCommand(0, 1);
        server.await(() -> failedBroadcast() != null);

        JsonObject att = server.backend.find("caseFiles", "caseId", "C7");
        assertEquals("seven", stored(att.get("fileUrl").getAsString()));
        assertEquals(1, failedBroadcast().getIntExtra("num", 0));
        assertEquals(1, rows().size());
        assertEquals("C6", rows().get(0).getCaseId());
    }

    /**
     * Returns the first recorded broadcast with the failure action, or null, so await can poll
     * until the service announces a failure.
     */
    private Intent failedBroadcast() {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("upload_failed_action".equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void signPhotosGoToTheWorkListAndTheVehicleCheck() throws Exception {
        // The agreement flag is kept per task id. True here must reach the work list as
        // isUserAgree 1, and afterwards it must read false even though the lookup below defaults
        // to true.
        server.prefs().putBoolean("com.melberex.rescue.isagree_melberex_rule_T9", true);
        // Types 1111 and 1112 are the user's and the technician's signatures, sent to the work
        // list and the vehicle check; the 1113 row has no file.
        pic("C9", "T9", 0, 1111, "sign_user.png", "user-sign");
        pic("C9", "T9", 0, 1112, "sign_tech.png", "tech-sign");
        pic("C9", "T9", 0, 1113, "sign_gone.png", null);
        Robolectric.buildService(UploadSignPhotoService.class).create().startCommand(0, 1);
        server.await(() -> server.backend.find("eworklists", "taskId", "T9") != null
                && server.backend.find("carConditionChecks", "taskId", "T9") != null);
        server.settle();

        JsonObject order = server.backend.find("eworklists", "taskId", "T9");
        assertEquals(1, order.get("isUserAgree").getAsInt());
        assertEquals("user-sign", stored(order.get("userSignNameImage").getAsString()));
        JsonObject check = server.backend.find("carConditionChecks", "taskId", "T9");
        assertEquals("tech-sign", stored(check.get("jisSignNameImage").getAsString()));
        assertFalse(server.prefs().getBoolean("com.melberex.rescue.isagree_melberex_rule_T9", true));
        // Two of the three signature rows remain after the run.
        assertEquals(2, rows().size());
    }

    @Test
    public void aSignatureWithoutCaseIsDroppedAndTheSignaturesAfterItStillUpload() throws Exception {
        // A signature with an empty caseId: no work-list record is made for T8 and its row is
        // removed, while C10's row is uploaded and stays.
        pic("", "T8", 0, 1111, "sign_nocase.png", "no-case");
        pic("C10", "T10", 0, 1111, "sign_user10.png", "user-sign-10");
        Robolectric.buildService(UploadSignPhotoService.class).create().startCommand(0, 1);
        server.await(() -> server.backend.find("eworklists", "taskId", "T10") != null);
        server.settle();

        JsonObject order = server.backend.find("eworklists", "taskId", "T10");
        assertEquals("user-sign-10", stored(order.get("userSignNameImage").getAsString()));
        assertEquals(null, server.backend.find("eworklists", "taskId", "T8"));
        assertEquals(1, rows().size());
        assertEquals("C10", rows().get(0).getCaseId());
    }
}
