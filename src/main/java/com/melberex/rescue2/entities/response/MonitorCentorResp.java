/*
 * Holds one monitoring response: three totals, a list of cases, a list of vehicles and a summary
 * of counts, all reached through plain getters and setters with no checks. Cases and vehicles each
 * carry a Position and a list of TaskList entries. VehList and Position implement Parcelable, so
 * they can travel in an Android Parcel. In each of them, writeToParcel and the Parcel constructor
 * must read and write the same fields in the same order. CaseList, Rept and TaskList are plain
 * holders and cannot go into a Parcel by themselves.
 */
package com.melberex.rescue2.entities.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

public class MonitorCentorResp extends BaseResp {

    /**
     * These totals are primitive ints, so they read as 0 until a setter runs. Nothing here derives
     * them from caseList or vehList, so they can differ from those lists' sizes. The summary in
     * Rept keeps its own counts as Strings.
     */
    private int totalVehNum;
    private int totalCaseNum;
    private int rescueCaseNum;

    /**
     * Both lists and rept stay null until their setters run, so callers must check for null before
     * iterating or reading them.
     */
    private List<CaseList> caseList;

    private List<VehList> vehList;

    private Rept rept;

    public int getTotalVehNum() {
        return totalVehNum;
    }

    public void setTotalVehNum(int totalVehNum) {
        this.totalVehNum = totalVehNum;
    }

    public int getTotalCaseNum() {
        return totalCaseNum;
    }

    public void setTotalCaseNum(int totalCaseNum) {
        this.totalCaseNum = totalCaseNum;
    }

    public int getRescueCaseNum() {
        return rescueCaseNum;
    }

    public void setRescueCaseNum(int rescueCaseNum) {
        this.rescueCaseNum = rescueCaseNum;
    }

    /**
     * The getter hands back the stored list itself, not a copy, so adding or removing items
     * through it changes this response.
     */
    public List<CaseList> getCaseList() {
        return caseList;
    }

    public void setCaseList(List<CaseList> caseList) {
        this.caseList = caseList;
    }

    public List<VehList> getVehList() {
        return vehList;
    }

    public void setVehList(List<VehList> vehList) {
        this.vehList = vehList;
    }

    public Rept getRept() {
        return rept;
    }

    public void setRept(Rept rept) {
        this.rept = rept;
    }

    /**
     * Describes one case. It is not Parcelable, unlike VehList, so a CaseList can only cross a
     * Parcel inside a wrapper that handles it.
     */
    public static class CaseList {
        /**
         * The case location is held two ways: this Position object and the separate
         * caseRescueLat/caseRescueLon fields. Setting one leaves the other unchanged.
         */
        private Position casePosition;

        /**
         * The task list accessors sit above the field declarations. Java member order has no
         * effect here.
         */
        public List<TaskList> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskList> taskList) {
            this.taskList = taskList;
        }

        public Position getCasePosition() {
            return casePosition;
        }

        public void setCasePosition(Position casePosition) {
            this.casePosition = casePosition;
        }

        private String userName;
        private String caseId;
        /**
         * status and caseStatus are separate ints with separate accessors. Writing one never
         * updates the other, so code that changes a case's state must decide which one it means.
         */
        private int status;
        private String vehId;
        private String vehNo;
        /**
         * Each int code (rescueCategory, rescueType, rescueReason, caseStatus) has a matching
         * description String. No code here maps a code to its text, so the two are set
         * independently and can disagree.
         */
        private String rescueCategoryDesc;
        private int rescueType;
        private int rescueCategory;
        private String userPhone;
        /**
         * acceptTime and acceptedTime are two separate fields. All times here are kept as the raw
         * String and never parsed or checked.
         */
        private String acceptTime;
        private int caseFromOrgId;
        private int caseToOrgId;
        private int userType;
        private String rescueTypeDesc;
        private String rescueReasonDesc;
        private String caseStatusDesc;
        private int rescueReason;
        private int bookFlag;
        private String targetVehNo;
        private String caseFromOrgName;
        private String caseUser;
        private String caseUserTel;
        private String caseReptTime;
        private String bookRescueTime;
        private String acceptedTime;
        private String caseRescueAddr;
        /**
         * The coordinates are boxed Doubles, so null means "not supplied". Unboxing a null into a
         * double, for example in arithmetic, throws NullPointerException.
         */
        private Double caseRescueLat;
        private Double caseRescueLon;
        private int caseStatus;

        private List<TaskList> taskList;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getRescueCategory() {
            return rescueCategory;
        }

        public void setRescueCategory(int rescueCategory) {
            this.rescueCategory = rescueCategory;
        }

        public String getRescueCategoryDesc() {
            return rescueCategoryDesc;
        }

        public void setRescueCategoryDesc(String rescueCategoryDesc) {
            this.rescueCategoryDesc = rescueCategoryDesc;
        }

        public int getRescueType() {
            return rescueType;
        }

        public void setRescueType(int rescueType) {
            this.rescueType = rescueType;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getAcceptTime() {
            return acceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            this.acceptTime = acceptTime;
        }

        public int getCaseFromOrgId() {
            return caseFromOrgId;
        }

        public void setCaseFromOrgId(int caseFromOrgId) {
            this.caseFromOrgId = caseFromOrgId;
        }

        public int getCaseToOrgId() {
            return caseToOrgId;
        }

        public void setCaseToOrgId(int caseToOrgId) {
            this.caseToOrgId = caseToOrgId;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public String getTargetVehNo() {
            return targetVehNo;
        }

        public void setTargetVehNo(String targetVehNo) {
            this.targetVehNo = targetVehNo;
        }

        public String getRescueReasonDesc() {
            return rescueReasonDesc;
        }

        public void setRescueReasonDesc(String rescueReasonDesc) {
            this.rescueReasonDesc = rescueReasonDesc;
        }

        public String getRescueTypeDesc() {
            return rescueTypeDesc;
        }

        public void setRescueTypeDesc(String rescueTypeDesc) {
            this.rescueTypeDesc = rescueTypeDesc;
        }

        public String getCaseUser() {
            return caseUser;
        }

        public void setCaseUser(String caseUser) {
            this.caseUser = caseUser;
        }

        public String getCaseUserTel() {
            return caseUserTel;
        }

        public void setCaseUserTel(String caseUserTel) {
            this.caseUserTel = caseUserTel;
        }

        public String getCaseReptTime() {
            return caseReptTime;
        }

        public void setCaseReptTime(String caseReptTime) {
            this.caseReptTime = caseReptTime;
        }

        public String getBookRescueTime() {
            return bookRescueTime;
        }

        public void setBookRescueTime(String bookRescueTime) {
            this.bookRescueTime = bookRescueTime;
        }

        public String getAcceptedTime() {
            return acceptedTime;
        }

        public void setAcceptedTime(String acceptedTime) {
            this.acceptedTime = acceptedTime;
        }

        public String getCaseRescueAddr() {
            return caseRescueAddr;
        }

        public void setCaseRescueAddr(String caseRescueAddr) {
            this.caseRescueAddr = caseRescueAddr;
        }

        public Double getCaseRescueLat() {
            return caseRescueLat;
        }

        public void setCaseRescueLat(Double caseRescueLat) {
            this.caseRescueLat = caseRescueLat;
        }

        public Double getCaseRescueLon() {
            return caseRescueLon;
        }

        public void setCaseRescueLon(Double caseRescueLon) {
            this.caseRescueLon = caseRescueLon;
        }

        public int getCaseStatus() {
            return caseStatus;
        }

        public void setCaseStatus(int caseStatus) {
            this.caseStatus = caseStatus;
        }

        public String getCaseStatusDesc() {
            return caseStatusDesc;
        }

        public void setCaseStatusDesc(String caseStatusDesc) {
            this.caseStatusDesc = caseStatusDesc;
        }

        public String getCaseFromOrgName() {
            return caseFromOrgName;
        }

        public void setCaseFromOrgName(String caseFromOrgName) {
            this.caseFromOrgName = caseFromOrgName;
        }

        public String getVehId() {
            return vehId;
        }

        public void setVehId(String vehId) {
            this.vehId = vehId;
        }

        public String getVehNo() {
            return vehNo;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public int getRescueReason() {
            return rescueReason;
        }

        public void setRescueReason(int rescueReason) {
            this.rescueReason = rescueReason;
        }

        public int getBookFlag() {
            return bookFlag;
        }

        public void setBookFlag(int bookFlag) {
            this.bookFlag = bookFlag;
        }

    }

    /**
     * Describes one vehicle with its crew contact, status, position and tasks. Only part of its
     * state goes into a Parcel; see writeToParcel.
     */
    public static class VehList implements Parcelable {
        /**
         * vehId is an int here and in TaskList but a String in CaseList, so matching a case to a
         * vehicle needs a conversion.
         */
        private int vehId;
        private String vehNo;
        private int vehStatus;
        private String vehStatusDesc;
        private int vehType;
        private String vehTypeDesc;
        private int companyId;
        private String companyName;
        private int taskNum;
        private String areaName;
        private String jisId;
        private String jisName;
        private String jisTel;
        private String jisOnDuty;
        private int gpsStatus;
        private int jisGpsStatus;
        private int jisLiveStatus;
        private String gpsStatusDesc;
        private String dispatchArea;
        /**
         * rescueCategory is a String here, while CaseList keeps it as an int.
         */
        private String rescueCategory;
        /**
         * caseDistance is a primitive double, so 0.0 can mean either "unset" or "at the case". The
         * two cannot be told apart.
         */
        private double caseDistance;
        private String rescueTypeDesc;
        private String carStoreId;
        private String carStoreName;
        /**
         * vehPosition and appPosition are not written by writeToParcel. A VehList rebuilt through
         * CREATOR therefore has both set to null.
         */
        private Position vehPosition;
        private Position appPosition;

        /**
         * taskList is also left out of the Parcel, so a parcelled copy has no tasks.
         */
        private List<TaskList> taskList;
        /**
         * posLat and posLon are boxed so they can be null. The Parcel code stores them behind a
         * presence byte to keep that null.
         */
        private Double posLat;
        private Double posLon;
        private float angle;

        public int getJisLiveStatus() {
            return jisLiveStatus;
        }

        public void setJisLiveStatus(int jisLiveStatus) {
            this.jisLiveStatus = jisLiveStatus;
        }

        public int getJisGpsStatus() {
            return jisGpsStatus;
        }

        public void setJisGpsStatus(int jisGpsStatus) {
            this.jisGpsStatus = jisGpsStatus;
        }

        public String getCarStoreId() {
            return carStoreId;
        }

        public void setCarStoreId(String carStoreId) {
            this.carStoreId = carStoreId;
        }

        public String getCarStoreName() {
            return carStoreName;
        }

        public void setCarStoreName(String carStoreName) {
            this.carStoreName = carStoreName;
        }

        public double getCaseDistance() {
            return caseDistance;
        }

        public void setCaseDistance(double caseDistance) {
            this.caseDistance = caseDistance;
        }

        public int getVehId() {
            return vehId;
        }

        public void setVehId(int vehId) {
            this.vehId = vehId;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public int getVehType() {
            return vehType;
        }

        // No-op; the field keeps its current value.
        public void setVehType(int vehType) {
        }

        public String getVehTypeDesc() {
            return vehTypeDesc;
        }

        // No-op; the field keeps its current value.
        public void setVehTypeDesc(String vehTypeDesc) {
        }

        public int getGpsStatus() {
            return gpsStatus;
        }

        // No-op; the field keeps its current value.
        public void setGpsStatus(int gpsStatus) {
        }

        public String getGpsStatusDesc() {
            return gpsStatusDesc;
        }

        // No-op; the field keeps its current value.
        public void setGpsStatusDesc(String gpsStatusDesc) {
        }

        public String getDispatchArea() {
            return dispatchArea;
        }

        public void setDispatchArea(String dispatchArea) {
            this.dispatchArea = dispatchArea;
        }

        public String getRescueCategory() {
            return rescueCategory;
        }

        public void setRescueCategory(String rescueCategory) {
            this.rescueCategory = rescueCategory;
        }

        public Position getVehPosition() {
            return vehPosition;
        }

        public void setVehPosition(Position vehPosition) {
            this.vehPosition = vehPosition;
        }

        public Position getAppPosition() {
            return appPosition;
        }

        public void setAppPosition(Position appPosition) {
            this.appPosition = appPosition;
        }

        public List<TaskList> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskList> taskList) {
            this.taskList = taskList;
        }

        public String getVehNo() {
            return vehNo;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public int getVehStatus() {
            return vehStatus;
        }

        public void setVehStatus(int vehStatus) {
            this.vehStatus = vehStatus;
        }

        public String getVehStatusDesc() {
            return vehStatusDesc;
        }

        public void setVehStatusDesc(String vehStatusDesc) {
            this.vehStatusDesc = vehStatusDesc;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getRescueTypeDesc() {
            return rescueTypeDesc;
        }

        public void setRescueTypeDesc(String rescueTypeDesc) {
            this.rescueTypeDesc = rescueTypeDesc;
        }

        public int getTaskNum() {
            return taskNum;
        }

        public void setTaskNum(int taskNum) {
            this.taskNum = taskNum;
        }

        public String getJisId() {
            return jisId;
        }

        public void setJisId(String jisId) {
            this.jisId = jisId;
        }

        public String getJisName() {
            return jisName;
        }

        public void setJisName(String jisName) {
            this.jisName = jisName;
        }

        public String getJisTel() {
            return jisTel;
        }

        public void setJisTel(String jisTel) {
            this.jisTel = jisTel;
        }

        public String getJisOnDuty() {
            return jisOnDuty;
        }

        public void setJisOnDuty(String jisOnDuty) {
            this.jisOnDuty = jisOnDuty;
        }

        public Double getPosLat() {
            return posLat;
        }

        public void setPosLat(Double posLat) {
            this.posLat = posLat;
        }

        public Double getPosLon() {
            return posLon;
        }

        public void setPosLon(Double posLon) {
            this.posLon = posLon;
        }

        public float getAngle() {
            return angle;
        }

        public void setAngle(float angle) {
            this.angle = angle;
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit no-argument constructor. This
         * one keeps new VehList() available.
         */
        public VehList() {
        }

        /**
         * Returning 0 tells Android that the parcelled contents hold no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here is a contract with VehList(Parcel). A new field must be written and
         * read at the same position in both, or every later read picks up the wrong value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.vehId);
            // Parcel.writeString accepts null, and readString returns it as null, so String fields
            // need no presence marker.
            dest.writeString(this.vehNo);
            dest.writeInt(this.vehStatus);
            dest.writeString(this.vehStatusDesc);
            dest.writeInt(this.vehType);
            dest.writeString(this.vehTypeDesc);
            dest.writeInt(this.companyId);
            dest.writeString(this.companyName);
            dest.writeInt(this.taskNum);
            dest.writeString(this.areaName);
            dest.writeString(this.jisId);
            dest.writeString(this.jisName);
            dest.writeString(this.jisTel);
            dest.writeString(this.jisOnDuty);
            dest.writeInt(this.gpsStatus);
            dest.writeInt(this.jisGpsStatus);
            dest.writeInt(this.jisLiveStatus);
            dest.writeString(this.gpsStatusDesc);
            dest.writeString(this.dispatchArea);
            dest.writeString(this.rescueCategory);
            dest.writeDouble(this.caseDistance);
            dest.writeString(this.rescueTypeDesc);
            dest.writeString(this.carStoreId);
            dest.writeString(this.carStoreName);
            // Example: posLat null writes only byte 0. posLat 31.5 writes byte 1 followed by the
            // double 31.5.
            if (this.posLat == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(this.posLat);
            }
            if (this.posLon == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(this.posLon);
            }
            // angle is written last, after both optional coordinates, and the reader takes it last
            // as well.
            dest.writeFloat(this.angle);
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them. Fields not in the Parcel
         * keep their Java defaults (null).
         */
        protected VehList(Parcel in) {
            this.vehId = in.readInt();
            this.vehNo = in.readString();
            this.vehStatus = in.readInt();
            this.vehStatusDesc = in.readString();
            this.vehType = in.readInt();
            this.vehTypeDesc = in.readString();
            this.companyId = in.readInt();
            this.companyName = in.readString();
            this.taskNum = in.readInt();
            this.areaName = in.readString();
            this.jisId = in.readString();
            this.jisName = in.readString();
            this.jisTel = in.readString();
            this.jisOnDuty = in.readString();
            this.gpsStatus = in.readInt();
            this.jisGpsStatus = in.readInt();
            this.jisLiveStatus = in.readInt();
            this.gpsStatusDesc = in.readString();
            this.dispatchArea = in.readString();
            this.rescueCategory = in.readString();
            this.caseDistance = in.readDouble();
            this.rescueTypeDesc = in.readString();
            this.carStoreId = in.readString();
            this.carStoreName = in.readString();
            // Byte 0 sets posLat to null and reads no double. Any other byte value is followed by
            // the double, which is then read. This mirrors the 0/1 marker written for posLat.
            if (in.readByte() == 0) {
                this.posLat = null;
            } else {
                this.posLat = in.readDouble();
            }
            if (in.readByte() == 0) {
                this.posLon = null;
            } else {
                this.posLon = in.readDouble();
            }
            this.angle = in.readFloat();
        }

        /**
         * Android finds this static CREATOR field to rebuild VehList objects from a Parcel. It
         * delegates to the protected Parcel constructor.
         */
        public static final Parcelable.Creator<VehList> CREATOR = new Parcelable.Creator<VehList>() {
            @Override
            public VehList createFromParcel(Parcel source) {
                return new VehList(source);
            }

            @Override
            public VehList[] newArray(int size) {
                // The new array holds only nulls; the framework fills it.
                return new VehList[size];
            }
        };
    }

    /**
     * Summary counts. Every count is a String, so numeric use needs parsing by the caller, and a
     * null or non-numeric value fails there.
     */
    public static class Rept {
        private String notDispatchNum;
        private String rescueNum;
        private String dispatchNum;
        private String todayCaseNum;
        private String caseTotal;
        private String vehTotal;

        public void setVehTotal(String vehTotal) {
            this.vehTotal = vehTotal;
        }

        public String getVehTotal() {
            return vehTotal;
        }

        public void setCaseTotal(String caseTotal) {
            this.caseTotal = caseTotal;
        }

        public String getCaseTotal() {
            return caseTotal;
        }

        public void setTodayCaseNum(String todayCaseNum) {
            this.todayCaseNum = todayCaseNum;
        }

        public String getTodayCaseNum() {
            return todayCaseNum;
        }

        public void setNotDispatchNum(String notDispatchNum) {
            this.notDispatchNum = notDispatchNum;
        }

        public String getNotDispatchNum() {
            return notDispatchNum;
        }

        public void setDispatchNum(String dispatchNum) {
            this.dispatchNum = dispatchNum;
        }

        public String getDispatchNum() {
            return dispatchNum;
        }

        public void setRescueNum(String rescueNum) {
            this.rescueNum = rescueNum;
        }

        public String getRescueNum() {
            return rescueNum;
        }
    }

    /**
     * A position fix with coordinates, type, time, address, angle and speed. It is used by cases
     * and vehicles.
     */
    public static class Position implements Parcelable {
        private double lon;
        private double lat;
        private String type;
        private String time;
        private String addr;
        private float ang;

        /**
         * This is the only declared constructor, so new Position() does not compile. It reads lon,
         * lat, type, time, addr, ang, speed, matching writeToParcel one for one.
         */
        protected Position(Parcel in) {
            lon = in.readDouble();
            lat = in.readDouble();
            type = in.readString();
            time = in.readString();
            addr = in.readString();
            ang = in.readFloat();
            // speed comes last in the Parcel even though its field is declared further down the
            // class.
            speed = in.readDouble();
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public float getAng() {
            return ang;
        }

        public void setAng(float ang) {
            this.ang = ang;
        }

        public double getSpeed() {
            return speed;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        /**
         * Declaration position does not affect the Parcel layout. That is fixed only by the order
         * of reads and writes.
         */
        private double speed;

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Android uses this static CREATOR to rebuild a Position from a Parcel, such as when
         * reading a VehList's Position fields that are carried elsewhere.
         */
        public static final Creator<Position> CREATOR = new Creator<Position>() {
            @Override
            public Position createFromParcel(Parcel in) {
                return new Position(in);
            }

            @Override
            public Position[] newArray(int size) {
                return new Position[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // lon is written before lat. Swapping either the write or the read order alone would
            // exchange the two coordinates.
            dest.writeDouble(lon);
            dest.writeDouble(lat);
            dest.writeString(type);
            dest.writeString(time);
            dest.writeString(addr);
            dest.writeFloat(ang);
            dest.writeDouble(speed);
        }
    }

    /**
     * One task assigned to a vehicle for a case. It is used inside both CaseList and VehList.
     */
    public static class TaskList {
        private int vehId;
        private String category;
        private String categoryDesc;
        private int taskStatus;
        private String taskStatusDesc;
        /**
         * caseId is a String, the same type as CaseList.caseId, so the two compare directly. No
         * code here links them, though.
         */
        private String caseId;
        private String vehNo;
        private String rescueTypeDesc;
        private String rescueCategoryDesc;
        private String rescueAddr;

        public int getVehId() {
            return vehId;
        }

        public void setVehId(int vehId) {
            this.vehId = vehId;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCategoryDesc() {
            return categoryDesc;
        }

        public void setCategoryDesc(String categoryDesc) {
            this.categoryDesc = categoryDesc;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public String getTaskStatusDesc() {
            return taskStatusDesc;
        }

        public void setTaskStatusDesc(String taskStatusDesc) {
            this.taskStatusDesc = taskStatusDesc;
        }

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public String getVehNo() {
            return vehNo;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public String getRescueTypeDesc() {
            return rescueTypeDesc;
        }

        public void setRescueTypeDesc(String rescueTypeDesc) {
            this.rescueTypeDesc = rescueTypeDesc;
        }

        public String getRescueCategoryDesc() {
            return rescueCategoryDesc;
        }

        public void setRescueCategoryDesc(String rescueCategoryDesc) {
            this.rescueCategoryDesc = rescueCategoryDesc;
        }

        public String getRescueAddr() {
            return rescueAddr;
        }

        public void setRescueAddr(String rescueAddr) {
            this.rescueAddr = rescueAddr;
        }
    }
}
