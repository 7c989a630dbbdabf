/*
 * Exercises the ActiveAndroid row classes. Rows are saved with fluent or plain setters, read back
 * through the classes' static queries, changed with raw Update and Delete statements, and passed
 * through a Parcel inside their list wrappers. The parcel helper does the write-then-read round
 * trip for each list type. The first test covers photo rows keyed by task, type and status; the
 * second covers example-picture rows and call-record path rows, each found by its own keys.
 */
package com.melberex.rescue2.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    /**
     * Writes p into a fresh Parcel and reads it back with the given creator. The read position is
     * reset to 0 first, because after the write it sits at the end of the data.
     */
    private static <T extends Parcelable> T parcel(Parcelable p, Parcelable.Creator<T> creator) {
        Parcel out = Parcel.obtain();
        p.writeToParcel(out, 0);
        out.setDataPosition(0);
        return creator.createFromParcel(out);
    }

    @Test
    public void photoRowsAreSavedQueriedChangedAndPassedAsAList() {
        // Only this row matches type 201 with status "1001": the second row has type 202 and the
        // third has status "1002".
        new PicEntity().setTaskId("T1").setImgType(201).setStatus("1001").setImgLocalPath("/a.jpg")
                .setLatitude(30.25).setFileSize(12L).setCastStatus(37).save();
        new PicEntity().setTaskId("T1").setImgType(202).setStatus("1001").setImgLocalPath("/b.jpg").setCastStatus(39).save();
        new PicEntity().setTaskId("T2").setImgType(201).setStatus("1002").setImgLocalPath("/c.jpg").save();

        List<PicEntity> mine = PicEntity.queryByImageType(201, "1001");
        assertEquals(1, mine.size());
        assertEquals(30.25, mine.get(0).getLatitude(), 0);
        assertEquals(12L, mine.get(0).getFileSize());

        // Every T1 row with cast status 37 or 39 becomes 38, which covers both T1 rows. The delete
        // then removes the /a.jpg row, leaving only /b.jpg for T1.
        new Update(PicEntity.class).set("cast_status=?", 38)
                .where("(cast_status=? or cast_status=?) and task_id=?", 37, 39, "T1").execute();
        new Delete().from(PicEntity.class).where("img_local_path=?", "/a.jpg").execute();
        List<PicEntity> t1 = PicEntity.queryByCaseId("T1");
        assertEquals(1, t1.size());
        assertEquals(38, t1.get(0).getCastStatus());

        // The changed URL must be visible to a fresh query after save().
        t1.get(0).setImgUrl("http://h/group1/M00/b.jpg").save();
        assertEquals("http://h/group1/M00/b.jpg", PicEntity.queryByCaseId("T1").get(0).getImgUrl());

        PicEntityList list = new PicEntityList();
        list.setList(PicEntity.queryByCaseId("T1"));
        // After the round trip the row keeps its path, type 202 and cast status 38.
        PicEntity back = parcel(list, PicEntityList.CREATOR).getList().get(0);
        assertEquals("/b.jpg", back.getImgLocalPath());
        assertEquals(202, back.getImgType());
        assertEquals(38, back.getCastStatus());
    }

    @Test
    public void examplePicturesAndCallRecordPathsAreFoundByTheirKeys() {
        // a and b share org 7 and the category string "1,2" but differ in picture type, so the org
        // query finds both rows and the type query finds only a.
        PicExampleEntity2 a = new PicExampleEntity2();
        a.setCaseFromOrgId(7);
        a.setMulitRescueCategorys("1,2");
        a.setPictureType(1);
        a.setPicturelabel("车头");
        a.setOrderNo(2);
        a.save();
        PicExampleEntity2 b = new PicExampleEntity2();
        b.setCaseFromOrgId(7);
        b.setMulitRescueCategorys("1,2");
        b.setPictureType(2);
        b.save();
        PicExampleEntity old = new PicExampleEntity();
        old.setCaseFromOrgId(7);
        old.setRealRescueCategory(3);
        old.setPictureType(1);
        old.setPicturelabel("旧例图");
        old.save();
        PhoneCallEntity call = new PhoneCallEntity();
        call.setPhoneDevice("HUAWEI");
        call.setApiLevel(33);
        call.setCallRecordPath("/Sounds/CallRecord");
        call.save();

        assertEquals(2, PicExampleEntity2.queryByFromOrgId(7, "1,2").size());
        List<PicExampleEntity2> photos = PicExampleEntity2.queryByFromOrgIdPictureType(7, "1,2", 1);
        assertEquals(1, photos.size());
        // The category string is matched as written: "2,1" finds none of the rows saved with
        // "1,2".
        assertEquals(0, PicExampleEntity2.queryByFromOrgId(7, "2,1").size());
        PicExampleEntityList2 list2 = new PicExampleEntityList2();
        list2.setList(photos);
        PicExampleEntity2 back = parcel(list2, PicExampleEntityList2.CREATOR).getList().get(0);
        assertEquals("车头", back.getPicturelabel());
        assertEquals(2, back.getOrderNo());
        assertEquals(2, back.getMaxNum());

        PicExampleEntityList list = new PicExampleEntityList();
        // This queryByCaseId takes the org id, the real rescue category and the picture type,
        // matching old's 7, 3 and 1.
        list.setList(PicExampleEntity.queryByCaseId(7, 3, 1));
        assertEquals("旧例图", parcel(list, PicExampleEntityList.CREATOR).getList().get(0).getPicturelabel());
        PhoneCallEntityList calls = new PhoneCallEntityList();
        // Call-record paths are looked up by phone brand and API level.
        calls.setList(PhoneCallEntity.queryByCaseId("HUAWEI", 33));
        assertEquals("/Sounds/CallRecord", parcel(calls, PhoneCallEntityList.CREATOR).getList().get(0).getCallRecordPath());
    }
}
