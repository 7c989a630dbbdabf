/*
 * Carries the data of one rescue task as a plain mutable holder: every method either returns a
 * field or overwrites it, and none checks, converts or combines values. Additional items reach a
 * task only through extendInfo, whose ExtendInfo holds a list of AdditionalCategory entries; both
 * are inner classes bound to an enclosing TaskEntity. Setters come in two styles, void and ones
 * that return this, so a call chain can continue only across the second kind. Most fields start at
 * the Java defaults (null, 0, 0.0, false); the exceptions are caseStatus at -1, the arrival
 * distances at 800 and 1000, and four flags explicitly set to 0. No call order is required,
 * because no method reads a field that another method must fill first.
 */
package com.melberex.rescue2.entities.response;

import java.util.List;

/**
 * With no constructor declared, the implicit no-argument one runs the field initializers, so a
 * fresh instance already has caseStatus -1 and the 800 and 1000 distances. Equality and toString
 * come from Object, so two tasks holding the same values are not equal, and a HashSet cannot find
 * a task by its values.
 */
public class TaskEntity {

    /**
     * Starts null and is returned exactly as stored, so code that walks to the additional category
     * list must null-check this field and then the list. The setter stores the reference, so two
     * tasks given the same ExtendInfo both see every later change to it.
     */
    private ExtendInfo extendInfo;
    private String feedbackDesc;
    /**
     * This is an int, not an Integer. A value that was never supplied reads 0, the same as an
     * explicit 0, so the flag alone cannot show whether feedback data arrived.
     */
    private int  feedbackFlag;

    public ExtendInfo getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(ExtendInfo extendInfo) {
        this.extendInfo = extendInfo;
    }

    public String getFeedbackDesc() {
        return feedbackDesc;
    }

    public void setFeedbackDesc(String feedbackDesc) {
        this.feedbackDesc = feedbackDesc;
    }

    public int getFeedbackFlag() {
        return feedbackFlag;
    }

    public void setFeedbackFlag(int feedbackFlag) {
        this.feedbackFlag = feedbackFlag;
    }

    /**
     * Reads a field declared much further down. For instance fields read inside methods, Java
     * ignores declaration order, so fields and accessors in this class can be moved without
     * changing behavior.
     */
    public String getVehVinNo() {
        return vehVinNo;
    }

    public void setVehVinNo(String vehVinNo) {
        this.vehVinNo = vehVinNo;
    }

    public String getVehColor() {
        return vehColor;
    }

    public void setVehColor(String vehColor) {
        this.vehColor = vehColor;
    }

    public String getVehKind() {
        return vehKind;
    }

    public void setVehKind(String vehKind) {
        this.vehKind = vehKind;
    }

    public String getIsFixedWayDesc() {
        return isFixedWayDesc;
    }

    public void setIsFixedWayDesc(String isFixedWayDesc) {
        this.isFixedWayDesc = isFixedWayDesc;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    /**
     * Returns the boxed Integer, which is null until set. Assigning the result to an int, as in
     * int id = getAgentCompanyId(), unboxes it and throws NullPointerException in that case.
     */
    public Integer getAgentCompanyId() {
        return agentCompanyId;
    }

    public void setAgentCompanyId(Integer agentCompanyId) {
        this.agentCompanyId = agentCompanyId;
    }

    public String getReptUserId() {
        return reptUserId;
    }

    public void setReptUserId(String reptUserId) {
        this.reptUserId = reptUserId;
    }

    public String getReptWeixinId() {
        return reptWeixinId;
    }

    public void setReptWeixinId(String reptWeixinId) {
        this.reptWeixinId = reptWeixinId;
    }

    public String getReptUserName() {
        return reptUserName;
    }

    public void setReptUserName(String reptUserName) {
        this.reptUserName = reptUserName;
    }

    public String getReptUserPhone() {
        return reptUserPhone;
    }

    public void setReptUserPhone(String reptUserPhone) {
        this.reptUserPhone = reptUserPhone;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    /**车架号*/
    private String  vehVinNo;
    /**车辆颜色*/
    private String  vehColor;
    /**车辆坐标系类型 02是Ｃ车，01是Ｂ车*/
    private String vehKind;

    /**jis签收地址*/
    private String jisSignAddress;
    /**jis签收地址纬度*/
    private double jisSignAddressLat;
    /**jis签收地址经度*/
    private double jisSignAddressLon;
    /**救援地址*/
    private String rescueTargetAddress;
    /**救援地址纬度*/
    private double rescueTargetAddressLat;
    /**救援地址经度*/
    private double rescueTargetAddressLon;
    /**车辆实际地址*/
    private String rescueRealAddress;
    /**车辆实际地址纬度*/
    private double rescueRealAddressLat;
    /**车辆实际地址经度*/
    private double rescueRealAddressLon;

    /**是否固定线路 1 是 2否*/
    private Integer isFixedWay;
    /**
     * Text held beside the Integer isFixedWay with no link between them. Neither setter writes the
     * other field, so both must be set if both are shown.
     */
    private String  isFixedWayDesc;
    /**授权代办企业id*/
    private Integer agentCompanyId;
    /**企业用户tonken*/
    private  String reptUserId;
    /**企业用户微信id*/
    private  String reptWeixinId;
    /**企业用户姓名*/
    private  String reptUserName;
    /**企业用户手机*/
    private  String reptUserPhone;
    /**联系人姓名*/
    private  String contactName;
    /**联系人手机号*/
    private  String contactPhone;
    /**附加单标志:0:非附加单 1附加单*/
    private  Integer additionalOrderFlag;


    /**交车时间*/
    private  String deliveryTime;
    /**目的地站点Id*/
    private int caseToOrgId;
    /**附加单项目名称*/
    private int rescueCategory;
    /**
     * Kept apart from rescueCategory, with its own accessors. Nothing copies one value into the
     * other, so both read 0 until each is written.
     */
    private  int  realRescueCategory;
    /**
     * A name stored on its own. setRealRescueCategory does not update it, so after the number
     * changes the name still holds whatever was last set.
     */
    private  String  realRescueCategoryName;
    /**保险企业id(备用)*/
    private int  caseFromOrgId;

    /**招揽人id*/
    private String categoryTaskId;
    /**多个附加项目*/
    private String  mulitRescueCategorys;
    /**
     * A flag with no initializer, so it reads 0 on a fresh instance. The setter accepts any int.
     */
    private int  isSupportChangeBookRescue;


    /**工单是否支持呼叫客户优先*/
    private int needCallUserFirst;
    /**是否有保单条款*/
    private int policyClauseFlag;
    private int caseBackFlag;
    /**
     * Text stored next to the numeric caseStatus. Neither setter touches the other field, so a
     * fresh task can pair the default -1 status with any name set later.
     */
    private String caseStatusName;
    /**吨位*/
    private String tonCountTon;
    /**目的地地址*/
    private String destAddress;
    /**救援地址*/
    private String rescueAddr;
    /**
     * One of several independent address strings: destAddress, rescueAddr, rescueAddress,
     * rescueTargetAddress, rescueRealAddress, caseAddress and startAddress. None falls back to
     * another when null, so each caller chooses which one to read.
     */
    private String towedTargetAddr;
    /**jis完成时间*/
    private String jisCompleteTime;
    /**可能是实际救援时间*/
    private String acceptTimeYymmdd;
    /**
     * Separate from freeBackKm, declared further down. No method compares, copies or adds the two,
     * so each holds only what its own setter or source wrote.
     */
    private int freeBackMileage;// 免费回程公里
    /**当前任务序号*/
    private  int  position;
    /**电子作业单是否可用 1 是，0 否*/
    private  int  isEworklistEnable;

    private int  jisStartIsVerificationCode;// JIS任务开始执行是否需要短信校验码。1：需要，0否
    /**救援任务实际执行状态描述*/
    private String  executeFlagName;
    /**供应商规则提示*/
    private  String  supplierRuleHint;
    /**任务ID*/
    private  String taskId;
    /**任务状态 0未完成 1已完成*/
    private String taskStatus;
    /**救援任务实际执行是否专人与客户沟通 1，是，0否*/
    private int customerServiceExecuteFalg;
    /**
     * Distinct from customerServiceExecuteFalg just above. The two ints are written and read
     * independently.
     */
    private int  customerExeFlag;
    /**时间yy-mm-dd*/
    private String caseReptTimeYymmdd;


    /**
     * The field is named isAlarm, but its accessors are isAlarm() and setAlarm(boolean). Under
     * JavaBeans naming the property is therefore alarm, not isAlarm. It starts false.
     */
    private boolean isAlarm;//是否新任务

    /**预计目的地*/
    private  String expectedDestination;
    /**预计目的地lat*/
    private  String expectedDestinationLat;
    /**预计目的地lon*/
    private  String expectedDestinationLon;
    /**
     * 保单编码
     */
    private String policyNo;
    /**
     * 客户来源描述
     */
    private String caseFromFlagName;
    // 云平台-救援区域编号 区
    private String rescueCountyCode;
    // 云平台-救援区域 区
    private String rescueCountyName;

    public String getRescueCountyCode() {
        return rescueCountyCode;
    }

    public void setRescueCountyCode(String rescueCountyCode) {
        this.rescueCountyCode = rescueCountyCode;
    }

    public String getRescueCountyName() {
        return rescueCountyName;
    }

    public void setRescueCountyName(String rescueCountyName) {
        this.rescueCountyName = rescueCountyName;
    }
    public double getRescueRealAddressLon() {
        return rescueRealAddressLon;
    }

    public void setRescueRealAddressLon(double rescueRealAddressLon) {
        this.rescueRealAddressLon = rescueRealAddressLon;
    }

    public double getRescueRealAddressLat() {
        return rescueRealAddressLat;
    }

    public void setRescueRealAddressLat(double rescueRealAddressLat) {
        this.rescueRealAddressLat = rescueRealAddressLat;
    }
    public double getRescueTargetAddressLon() {
        return rescueTargetAddressLon;
    }

    public void setRescueTargetAddressLon(double rescueTargetAddressLon) {
        this.rescueTargetAddressLon = rescueTargetAddressLon;
    }

    public double getRescueTargetAddressLat() {
        return rescueTargetAddressLat;
    }

    public void setRescueTargetAddressLat(double rescueTargetAddressLat) {
        this.rescueTargetAddressLat = rescueTargetAddressLat;
    }
    public double getJisSignAddressLon() {
        return jisSignAddressLon;
    }

    public void setJisSignAddressLon(double jisSignAddressLon) {
        this.jisSignAddressLon = jisSignAddressLon;
    }

    public double getJisSignAddressLat() {
        return jisSignAddressLat;
    }

    public void setJisSignAddressLat(double jisSignAddressLat) {
        this.jisSignAddressLat = jisSignAddressLat;
    }

    public String getRescueRealAddress() {
        return rescueRealAddress;
    }

    public void setRescueRealAddress(String rescueRealAddress) {
        this.rescueRealAddress = rescueRealAddress;
    }

    public String getRescueTargetAddress() {
        return rescueTargetAddress;
    }

    public void setRescueTargetAddress(String rescueTargetAddress) {
        this.rescueTargetAddress = rescueTargetAddress;
    }

    public String getJisSignAddress() {
        return jisSignAddress;
    }

    public void setJisSignAddress(String jisSignAddress) {
        this.jisSignAddress = jisSignAddress;
    }

    /**救援号**/
    private String caseId;
    /**车牌号**/
    private String vehNo;
    /**救援类型ID*/
    private int rescueType;
    /**vip级别*/
    private  String  vipLevel;
    /**救援类型*/
    private String rescueTypeName;

    public int getRescueCategory() {
        return rescueCategory;
    }

    public int getRealRescueCategory() {
        return realRescueCategory;
    }

    public void setRealRescueCategory(int realRescueCategory) {
        this.realRescueCategory = realRescueCategory;
    }

    public void setRescueCategory(int rescueCategory) {
        this.rescueCategory = rescueCategory;
    }

    /**实际救援类型ID**/
    private int realRescueType;
    /**实际救援类型*/
    private String realRescueTypeName;
    /** 保险企业名称*/
    private String caseFromOrgName;

    /**'救援原因 1：机动车故障；2：交通事故；3：拥堵；4：移车；5：其他'*/
    private int rescueReason;

    /**是否特殊救援标识 0:否 1:是*/
    private int rescueSpecialFlag;

    /**
     * 是否使用吊车（'0-默认,1-不需要,2-需要'）
     */
    private int isUseCranes;
    /**
     * 是否需要托车（'0-默认,1-不需要,2-需要'）
     */
    private int isNeedTrailCar;
    /**
     * '预约标识:0 即时，1 预约'
     */
    private int bookFlag;

    /**救援时间*/
    private String bookRescueTime;

    /**案件状态，默认-1*/
    private int caseStatus = -1;
    /**实际救援结果**/
    private String rescueResult;
    /**吨位*/
    private double tonCount;
    /**拖救类，座位数*/
    private int seatCount;
    /**救援品牌车类型，参照枚举BrandCarTypeEnum*/
    private int carKindCode;
    /**车型描述*/
    private String carKindName;

    /**
     * Written through setRemark, which returns this, so a chain such as
     * setCaseId(id).setRemark(text) sets both fields. Reads null until then.
     */
    private  String remark;
    /**车主联系人手机**/
    private String userPhone;
    /**车主姓名*/
    private String userName;
    /**案件上报时间*/
    private String caseReptTime;
    /**救援区域编号 省*/
    private String rescueProvinceCode;
    /**救援区域编号 市*/
    private String rescueCityCode;

    /**云平台-救援区域名称 省*/
    private String rescueProvinceName;
    /**云平台-救援区域名称 市*/
    private String rescueCityName;
    /**云平台-经度***/
    private double rescueAddrLon;
    /**经度****/
    private String rescueLon;
    /**纬度****/
    private String rescueLat;
    /**云平台-纬度**/
    private double rescueAddrLat;
    /**云平台-地址名称*/
    private String rescueAddress;

    /**云平台-救援区域 区编号*/
    private String rescueAreaId;
    /**云平台-救援区域 区*/
    private String rescueAreaName;

    /**派往点名称*/
    private String caseToOrgName;

    /**车ID 没车可以为空*/
    private int dispatchVehId;
    /**车牌号 第一步没车不调用 第二部没车不传*/
    private String dispatchVehNo;
    /**服务案件完成签收作业人ID*/
    private String jisSignAcctId;
    /**服务案件完成签收作业人*/
    private String jisSignAcctName;
    /**服务案件完成签收人电话*/
    private String jisPhone;
    /**接警时间 格式：yyyy-MM-dd HH:mm:ss*/
    private String acceptTime;
    /**外派时间 格式：yyyy-MM-dd HH:mm:ss*/
    private String dispatchTime;
    /**救援签收时间 格式：yyyy-MM-dd HH:mm:ss*/
    private String rescueSignTime;

    /***救援更新时间 */
    private String rescueDispatchTime;


    /**评价分数(0-10)*/
    private int evaluationScore;
    /**保险企业是否返回0：返回 1：未返回 2：无需返回*/
    private int rescueOrgBackFlag;
    /**JIS是否返回 */
    private int  jisBackFlag;
    /**
     * Times in this class are kept as raw Strings. Nothing here parses or checks them, so a value
     * in the wrong format is stored as given and fails only where a caller parses it.
     */
    private  String jisSignTime;
    /** 到达救援现场时间*/
    private String arriveTime;
    /**实际救援时间*/
    private String rescueBeginTime;
    /**车架号*/
    private String vehIdentiNo;
    /**车辆详细品牌*/
    private String vehBrand;
    private String accidentNo;
    /**实际费用*/
    private String realCost;


    /**关键提示语*/
    private String staffMessage;
    /**是否拖车送修 1:是 2:不是*/
    private String  isTrailTaskNeedRepairCarDealerOnComplete;

    /**客户等级 0和空值是默认普通用户 (1:存在聚道保意外险用户)*/
    private int userType;
    private String deviceToken;


    /**
     * Text beside the int rescueReason. setRescueReason leaves it unchanged, so both must be
     * written for them to match.
     */
    private  String rescueReasonName;
    /**预约救援结束时间**/
    private String rescueEndTime;

    /**
     * 配件类型id 0=无需拖车,1=三点式拖车,2=四点式拖车,3=六点式拖车,4=不能拖车。1和2为单排车轮组拖车，需要简单描述几排车轮
     */
    private int isTowOrSmallWheels;
    /**
     * Not derived from bookRescueTime. Each of the pair has its own setter and stays null until
     * written.
     */
    private String bookRescueTimeYymmdd;

    private String actionTimeYymmdd;
    /**是否支持固定费用方案的更换救援类型*/
    private int allowedModifyRescueCategory;
    /**是否允许修改目的地地址[0:否1:是]*/
    private int canModifyDestAddr = 0;
    /**是否允许意外险议价情况[0:否1：是]*/
    private int allowedAccidentBargainPrice = 0;
    /**接车点位置参数标志 0:不给坐标1:给坐标*/
    private  int roadType;

  /*  结案支持免费里程*/
    private int freeBackKm;
    /**是否有自费费用标志 0：无 1：有*/
    private int ownExpenseFlag;
    /**拖底层次**/
    private int dragFloorNum;
    /*轮组数量*/
    private int wheelGroupNum;
    /**客服实际执行标志 2=执行救援 1无需执行*/
    private String executeFlag;
    /**是否WEB客户端JS自动接单 1开 0关**/
    private String isJsAutoRecord;
    /**实际救援费用明细*/
    private List<String> caseCostRescueTypeList;
    /**客服电话*/
    private String  customerServicePhone;
    /**供应商服务电话*/
    private String  supplierServicePhone;
    /**凡是江苏平台交小保险案件 案件类型标识下发KJS*/
    private String  isJygsCase;

    /**
     * 拖车最大公里
     */
    private String sgTuocheMaxKm;

    /**
     * 救援直通车是否显示救援失败按钮
     */
    private int showRescueFailBtn;

    /**感应地锁时间间隔，单位：秒*/
    private int stepTimeout;
    /**'预约单距救援发起时间的提前秒数'**/
    private int bookTimeout;

    /**案件提前到达时间,单位：米 默认800米*/
    private int earlyArriveMiles = 800;
    /**案件内前到达时间api调用时间,单位米[api调用频率远小于高德地图定位] 默认1000米*/
    private int earlyArriveCallApiMiles = 1000;
    /**app语音播放时间,格式时分 09:00*/
    private String arriveHintVoicePlayTime;
    /**app语音播放间隔分钟*/
    private int arriveHintVoiceRepeatMinutes;

    /**
     * Starts at 1000, while earlyArriveMiles starts at 800. No method keeps this value above the
     * other, and either setter takes any int, negatives included.
     */
    public int getEarlyArriveCallApiMiles() {
        return earlyArriveCallApiMiles;
    }

    public void setEarlyArriveCallApiMiles(int earlyArriveCallApiMiles) {
        this.earlyArriveCallApiMiles = earlyArriveCallApiMiles;
    }

    /**
     * Returns 800 on a fresh instance because of the field initializer. After
     * setEarlyArriveMiles(0) it returns 0; there is no fallback to the default.
     */
    public int getEarlyArriveMiles() {
        return earlyArriveMiles;
    }

    public void setEarlyArriveMiles(int earlyArriveMiles) {
        this.earlyArriveMiles = earlyArriveMiles;
    }

    /**
     * Hours and minutes kept as text. Nothing here parses the value, so LocalTime.parse on
     * something like "9:00", without the leading zero, would throw DateTimeParseException.
     */
    public String getArriveHintVoicePlayTime() {
        return arriveHintVoicePlayTime;
    }

    public void setArriveHintVoicePlayTime(String arriveHintVoicePlayTime) {
        this.arriveHintVoicePlayTime = arriveHintVoicePlayTime;
    }

    /**
     * Defaults to 0 and is returned as stored. Nothing here substitutes a minimum, so a caller
     * scheduling repeats must handle 0 itself.
     */
    public int getArriveHintVoiceRepeatMinutes() {
        return arriveHintVoiceRepeatMinutes;
    }

    public void setArriveHintVoiceRepeatMinutes(int arriveHintVoiceRepeatMinutes) {
        this.arriveHintVoiceRepeatMinutes = arriveHintVoiceRepeatMinutes;
    }

    /***是否送修车行 1:是 0:否*/
    private int isSendRepair = 0;
    /**
     * Dealer text independent of isSendRepair, which starts at 0. Setting a dealer name does not
     * change that flag, and setting the flag back to 0 leaves the name in place.
     */
    private String sendRepairCarDealer;
    /***上报人是否合作网点 1是,0:否*/
    private int isCooperativeOutlet = 0;

    /**案件地址*/
    private String caseAddress;
    /**重要说明*/
    private  String importantMessage ;

    public String getCaseAddress() {
        return caseAddress;
    }

    public void setCaseAddress(String caseAddress) {
        this.caseAddress = caseAddress;
    }

    public String getImportantMessage() {
        return importantMessage;
    }

    public void setImportantMessage(String importantMessage) {
        this.importantMessage = importantMessage;
    }

    /**
     * Explicitly initialized to 0, the same as the int default, so the initializer only documents
     * the starting value and a fresh instance would read 0 without it.
     */
    public int getAllowedAccidentBargainPrice() {
        return allowedAccidentBargainPrice;
    }

    public void setAllowedAccidentBargainPrice(int allowedAccidentBargainPrice) {
        this.allowedAccidentBargainPrice = allowedAccidentBargainPrice;
    }

    public int getCanModifyDestAddr() {
        return canModifyDestAddr;
    }

    public void setCanModifyDestAddr(int canModifyDestAddr) {
        this.canModifyDestAddr = canModifyDestAddr;
    }

    public int getIsSendRepair() {
        return isSendRepair;
    }

    public void setIsSendRepair(int isSendRepair) {
        this.isSendRepair = isSendRepair;
    }

    public String getSendRepairCarDealer() {
        return sendRepairCarDealer;
    }

    public void setSendRepairCarDealer(String sendRepairCarDealer) {
        this.sendRepairCarDealer = sendRepairCarDealer;
    }

    public int getIsCooperativeOutlet() {
        return isCooperativeOutlet;
    }

    public void setIsCooperativeOutlet(int isCooperativeOutlet) {
        this.isCooperativeOutlet = isCooperativeOutlet;
    }

    /**
     * A plain int with no initializer, so a fresh task reads 0, the first value in the field's
     * note. An unset flag and an explicit 0 therefore look the same.
     */
    public int getRoadType() {
        return roadType;
    }

    public void setRoadType(int roadType) {
        this.roadType = roadType;
    }

    /**出现案件状态上报的时间点，单位：分钟 如 [“0”,”10”,”20”]*/
    private List<String> outTimeRemind;
    /**
     * Returns the stored list itself, or null if none was set, so a caller that edits it edits
     * this task's list. Entries are Strings, so minute values need parsing, and Integer.parseInt
     * throws on blank text.
     */
    public List<String> getOutTimeRemind() {
        return outTimeRemind;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getOutTimeRemind.
     */
    public void setOutTimeRemind(List<String> outTimeRemind) {
        this.outTimeRemind = outTimeRemind;
    }







    /**
     * 附加项目实体
     */
    public class AdditionalCategory{


        /**
         * rescueCategory : 4
         * rescueCategoryDesc : 其它
         * projectUnit : 6
         * projectUnitDesc : 元
         */

        /**现场救援项目*/
        int rescueCategory;
        /**项目描述*/
        String rescueCategoryDesc;

        /**
         * 项目单位
         * 1=无需拖车，2=三点式拖车，3=四点式拖车，4=六点式拖车，5=二轮拖车，6=元，7=公里
         */
        String projectUnit;

        /**项目单位描述*/
        String projectUnitDesc;

        /**
         * AdditionalCategory is a non-static inner class, so creating one needs an enclosing
         * instance, as in task.new AdditionalCategory(). Its fields are package-private, so code
         * in this package can read them without these accessors.
         */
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

        /**
         * projectUnit is a String even though its listed codes are numbers. Compare it as text,
         * for example "6".equals(unit); == on Strings compares references and can be false for
         * equal text.
         */
        public String getProjectUnit() {
            return projectUnit;
        }

        public void setProjectUnit(String projectUnit) {
            this.projectUnit = projectUnit;
        }

        public String getProjectUnitDesc() {
            return projectUnitDesc;
        }

        public void setProjectUnitDesc(String projectUnitDesc) {
            this.projectUnitDesc = projectUnitDesc;
        }
    }

    /**
     * 扩展字段
     */
    public class ExtendInfo {

        /**
         * 附加项目列表
         */
        List<AdditionalCategory> additionalCategory;

        /**
         * Returns the stored list, or null when none was set. ExtendInfo is also a non-static
         * inner class, so building one needs an enclosing TaskEntity.
         */
        public List<AdditionalCategory> getAdditionalCategory() {
            return additionalCategory;
        }

        /**
         * Stores the caller's list reference, so adding or removing AdditionalCategory entries in
         * that list later also changes what this ExtendInfo returns.
         */
        public void setAdditionalCategory(List<AdditionalCategory> additionalCategory) {
            this.additionalCategory = additionalCategory;
        }
    }


    /**
     * A boxed Integer that is null until set, unlike most flags here.
     * Integer.valueOf(1).equals(getAdditionalOrderFlag()) returns false on null instead of
     * throwing.
     */
    public Integer getAdditionalOrderFlag() {
        return additionalOrderFlag;
    }

    public void setAdditionalOrderFlag(Integer additionalOrderFlag) {
        this.additionalOrderFlag = additionalOrderFlag;
    }

    /**
     * Also a boxed Integer. getIsFixedWay() == 1 unboxes and throws NullPointerException if the
     * value was never set, while Integer.valueOf(1).equals(getIsFixedWay()) returns false.
     */
    public Integer getIsFixedWay() {
        return isFixedWay;
    }

    public void setIsFixedWay(Integer isFixedWay) {
        this.isFixedWay = isFixedWay;
    }

    /**
     * Start and destination details below are all Strings, coordinates included. Each has a plain
     * accessor pair, and nothing checks that related fields, such as a province and city code, are
     * filled together.
     */
    private String startStationId;
    private String startProvinceCode;
    private String startCityCode;
    private String startCountyCode;
    private String startAddress;
    /**
     * Longitude kept as text, unlike the double coordinates elsewhere in the class.
     * Double.parseDouble throws on null or non-numeric text, so a caller converting it must guard
     * first.
     */
    private String startLon;
    private String startLat;
    /**
     * Destination fields match the start fields one for one, except the address, which lives in
     * the destAddress field declared earlier rather than in this group.
     */
    private String destStationId;
    private String destProvinceCode;
    private String destCityCode;
    private String destCountyCode;
    private String destLon;
    private String destLat;

    public String getStartStationId() {
        return startStationId;
    }

    public void setStartStationId(String startStationId) {
        this.startStationId = startStationId;
    }

    public String getStartProvinceCode() {
        return startProvinceCode;
    }

    public void setStartProvinceCode(String startProvinceCode) {
        this.startProvinceCode = startProvinceCode;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public String getStartCountyCode() {
        return startCountyCode;
    }

    public void setStartCountyCode(String startCountyCode) {
        this.startCountyCode = startCountyCode;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getStartLon() {
        return startLon;
    }

    public void setStartLon(String startLon) {
        this.startLon = startLon;
    }

    public String getStartLat() {
        return startLat;
    }

    public void setStartLat(String startLat) {
        this.startLat = startLat;
    }

    public String getDestStationId() {
        return destStationId;
    }

    public void setDestStationId(String destStationId) {
        this.destStationId = destStationId;
    }

    public String getDestProvinceCode() {
        return destProvinceCode;
    }

    public void setDestProvinceCode(String destProvinceCode) {
        this.destProvinceCode = destProvinceCode;
    }

    public String getDestCityCode() {
        return destCityCode;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }

    public String getDestCountyCode() {
        return destCountyCode;
    }

    public void setDestCountyCode(String destCountyCode) {
        this.destCountyCode = destCountyCode;
    }

    public String getDestLon() {
        return destLon;
    }

    public void setDestLon(String destLon) {
        this.destLon = destLon;
    }

    public String getDestLat() {
        return destLat;
    }

    public void setDestLat(String destLat) {
        this.destLat = destLat;
    }



    /**
     * Returns a boxed Integer that is null until set. The field it reads is declared just below,
     * which Java allows for instance fields used in methods.
     */
    public Integer getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(Integer taskCount) {
        this.taskCount = taskCount;
    }

    /**任务总数（金证）*/

    private Integer taskCount; // 任务总数（金证）

    private String caseToOrgTime;       //救援时间

    private String caseCompleteTime;    //服务完成时间
    /**
     * Money kept as a String, as is realCost. Arithmetic needs parsing, and new BigDecimal(text)
     * throws NumberFormatException on blank or non-numeric input.
     */
    private String tollFee;                 //路费
    private String tollRemarker;            //路费备注

    private String gridPointId;     //网点ID
    private String gridPointDesc;   //网点说明
    /**
     * Start and end of the validity period are independent Strings. Nothing here checks that the
     * start comes before the end, or that both are present.
     */
    private String evCardStartTime; //电车充电卡有效期起始
    private String evCardEndTime;   //电车充电卡有效期截止


    public String getCaseToOrgTime() {
        return caseToOrgTime;
    }

    public void setCaseToOrgTime(String caseToOrgTime) {
        this.caseToOrgTime = caseToOrgTime;
    }

    public String getCaseCompleteTime() {
        return caseCompleteTime;
    }

    public void setCaseCompleteTime(String caseCompleteTime) {
        this.caseCompleteTime = caseCompleteTime;
    }

    public String getTollFee() {
        return tollFee;
    }

    public void setTollFee(String tollFee) {
        this.tollFee = tollFee;
    }

    public String getTollRemarker() {
        return tollRemarker;
    }

    public void setTollRemarker(String tollRemarker) {
        this.tollRemarker = tollRemarker;
    }

    public String getGridPointId() {
        return gridPointId;
    }

    public void setGridPointId(String gridPointId) {
        this.gridPointId = gridPointId;
    }

    public String getGridPointDesc() {
        return gridPointDesc;
    }

    public void setGridPointDesc(String gridPointDesc) {
        this.gridPointDesc = gridPointDesc;
    }

    public String getEvCardStartTime() {
        return evCardStartTime;
    }

    public void setEvCardStartTime(String evCardStartTime) {
        this.evCardStartTime = evCardStartTime;
    }

    public String getEvCardEndTime() {
        return evCardEndTime;
    }

    public void setEvCardEndTime(String evCardEndTime) {
        this.evCardEndTime = evCardEndTime;
    }

    public String getStaffMessage() {
        return staffMessage;
    }

    public void setStaffMessage(String staffMessage) {
        this.staffMessage = staffMessage;
    }

    public String getIsTrailTaskNeedRepairCarDealerOnComplete() {
        return isTrailTaskNeedRepairCarDealerOnComplete;
    }

    /**
     * Stores the flag as text even though its note uses numeric codes. "1".equals(flag) is safe
     * when the flag is null, while flag.equals("1") would throw.
     */
    public void setIsTrailTaskNeedRepairCarDealerOnComplete(String isTrailTaskNeedRepairCarDealerOnComplete) {
        this.isTrailTaskNeedRepairCarDealerOnComplete = isTrailTaskNeedRepairCarDealerOnComplete;
    }

    /**
     * The field is an int, so it can never hold null. Code reading it here sees 0 whenever no
     * other value was written.
     */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * A text coordinate, while getRescueAddrLon returns a double from a different field. Writing
     * one does not update the other, so the two can disagree.
     */
    public String getRescueLon() {
        return rescueLon;
    }

    public void setRescueLon(String rescueLon) {
        this.rescueLon = rescueLon;
    }

    public String getRescueLat() {
        return rescueLat;
    }

    public void setRescueLat(String rescueLat) {
        this.rescueLat = rescueLat;
    }

    /**
     * Separate from taskId. Neither setter touches the other field, so the two can hold different
     * values or one can stay null.
     */
    private String taskId2;

    public String getTaskId2() {
        return taskId2;
    }

    public void setTaskId2(String taskId2) {
        this.taskId2 = taskId2;
    }

    /**
     * 是否可以立即结案有路费金额 0者否 1是
     * */
    private  int accidentTollFeeEnable;

    /**
     * Defaults to 0, so a fresh task reads as the 0 case of the note above until a value is
     * written.
     */
    public int getAccidentTollFeeEnable() {
        return accidentTollFeeEnable;
    }

    public void setAccidentTollFeeEnable(int accidentTollFeeEnable) {
        this.accidentTollFeeEnable = accidentTollFeeEnable;
    }

    public int getShowRescueFailBtn() {
        return showRescueFailBtn;
    }

    public void setShowRescueFailBtn(int showRescueFailBtn) {
        this.showRescueFailBtn = showRescueFailBtn;
    }

    /**
     * counselCost : 0.0
     */

    private double counselCost;

    /**
     * Stored as a double, so a decimal amount such as 0.1 is not exact in binary. Adding costs can
     * show rounding, for example 0.1 + 0.2 gives 0.30000000000000004.
     */
    public double getCounselCost() {
        return counselCost;
    }

    public void setCounselCost(double counselCost) {
        this.counselCost = counselCost;
    }
    public String getCategoryTaskId() {
        return categoryTaskId;
    }

    public void setCategoryTaskId(String categoryTaskId) {
        this.categoryTaskId = categoryTaskId;
    }

    /**
     * Several items held in a single String. This class never splits it, so any separator handling
     * happens in callers.
     */
    public String getMulitRescueCategorys() {
        return mulitRescueCategorys;
    }

    public void setMulitRescueCategorys(String mulitRescueCategorys) {
        this.mulitRescueCategorys = mulitRescueCategorys;
    }
    public int getIsSupportChangeBookRescue() {
        return isSupportChangeBookRescue;
    }

    public void setIsSupportChangeBookRescue(int isSupportChangeBookRescue) {
        this.isSupportChangeBookRescue = isSupportChangeBookRescue;
    }


    /**
     * rescueCategoryName : 电瓶系统
     */
    private String rescueCategoryName;


    public String getRescueCategoryName() {
        return rescueCategoryName;
    }

    public void setRescueCategoryName(String rescueCategoryName) {
        this.rescueCategoryName = rescueCategoryName;
    }

    public int getNeedCallUserFirst() {
        return needCallUserFirst;
    }

    public void setNeedCallUserFirst(int needCallUserFirst) {
        this.needCallUserFirst = needCallUserFirst;
    }
    public int getPolicyClauseFlag() {
        return policyClauseFlag;
    }

    public void setPolicyClauseFlag(int policyClauseFlag) {
        this.policyClauseFlag = policyClauseFlag;
    }


    public int getCaseBackFlag() {
        return caseBackFlag;
    }

    public void setCaseBackFlag(int caseBackFlag) {
        this.caseBackFlag = caseBackFlag;
    }
    public String getCaseStatusName() {
        return caseStatusName;
    }

    public void setCaseStatusName(String caseStatusName) {
        this.caseStatusName = caseStatusName;
    }

    public String getTonCountTon() {
        return tonCountTon;
    }

    public void setTonCountTon(String tonCountTon) {
        this.tonCountTon = tonCountTon;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public String getRescueAddr() {
        return rescueAddr;
    }

    public void setRescueAddr(String rescueAddr) {
        this.rescueAddr = rescueAddr;
    }

    public String getTowedTargetAddr() {
        return towedTargetAddr;
    }

    public void setTowedTargetAddr(String towedTargetAddr) {
        this.towedTargetAddr = towedTargetAddr;
    }

    public String getJisCompleteTime() {
        return jisCompleteTime;
    }

    public void setJisCompleteTime(String jisCompleteTime) {
        this.jisCompleteTime = jisCompleteTime;
    }

    public int getFreeBackMileage() {
        return freeBackMileage;
    }

    public void setFreeBackMileage(int freeBackMileage) {
        this.freeBackMileage = freeBackMileage;
    }

    /**
     * A plain int with no bounds. 0 is both the default and the first index in a zero-based list,
     * so an unset position cannot be told apart from the first slot.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getIsEworklistEnable() {
        return isEworklistEnable;
    }

    public void setIsEworklistEnable(int isEworklistEnable) {
        this.isEworklistEnable = isEworklistEnable;
    }

    /**
     * Any int is stored. Only 0 and 1 are named in the field's note, and the setter does not
     * reject 2 or -1.
     */
    public int getJisStartIsVerificationCode() {
        return jisStartIsVerificationCode;
    }

    public void setJisStartIsVerificationCode(int jisStartIsVerificationCode) {
        this.jisStartIsVerificationCode = jisStartIsVerificationCode;
    }

    public String getExecuteFlagName() {
        return executeFlagName;
    }

    public void setExecuteFlagName(String executeFlagName) {
        this.executeFlagName = executeFlagName;
    }

    public String getSupplierRuleHint() {
        return supplierRuleHint;
    }

    public void setSupplierRuleHint(String supplierRuleHint) {
        this.supplierRuleHint = supplierRuleHint;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * The accessor names repeat the field spelling customerServiceExecuteFalg. Renaming only the
     * field would leave these methods under the old spelling, and name-based mapping follows the
     * method names.
     */
    public int getCustomerServiceExecuteFalg() {
        return customerServiceExecuteFalg;
    }

    public void setCustomerServiceExecuteFalg(int customerServiceExecuteFalg) {
        this.customerServiceExecuteFalg = customerServiceExecuteFalg;
    }

    public int getCustomerExeFlag() {
        return customerExeFlag;
    }

    public void setCustomerExeFlag(int customerExeFlag) {
        this.customerExeFlag = customerExeFlag;
    }

    public String getAcceptTimeYymmdd() {
        return acceptTimeYymmdd;
    }

    public void setAcceptTimeYymmdd(String acceptTimeYymmdd) {
        this.acceptTimeYymmdd = acceptTimeYymmdd;
    }

    public boolean isAlarm() {
        return isAlarm;
    }

    /**
     * Assigns without this., because the parameter is named alarm and does not shadow the field
     * isAlarm.
     */
    public void setAlarm(boolean alarm) {
        isAlarm = alarm;
    }

    /**
     * Coordinates for the expected destination are Strings, while the jisSign, rescueTarget and
     * rescueReal coordinates are doubles. Code comparing them must parse these first, and parsing
     * null fails.
     */
    public String getExpectedDestinationLat() {
        return expectedDestinationLat;
    }

    public void setExpectedDestinationLat(String expectedDestinationLat) {
        this.expectedDestinationLat = expectedDestinationLat;
    }

    public String getExpectedDestinationLon() {
        return expectedDestinationLon;
    }

    public void setExpectedDestinationLon(String expectedDestinationLon) {
        this.expectedDestinationLon = expectedDestinationLon;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }


    public String getCaseFromFlagName() {
        return caseFromFlagName;
    }

    public void setCaseFromFlagName(String caseFromFlagName) {
        this.caseFromFlagName = caseFromFlagName;
    }



    public String getCaseId() {
        return caseId;
    }

    /**
     * From here on, most setters return this, which allows chains such as new
     * TaskEntity().setCaseId(id).setVehNo(no).setRescueType(type). A void setter such as
     * setVipLevel ends a chain.
     */
    public TaskEntity setCaseId(String caseId) {
        this.caseId = caseId;
        return this;
    }

    public String getVehNo() {
        return vehNo;
    }

    public TaskEntity setVehNo(String vehNo) {
        this.vehNo = vehNo;
        return this;
    }

    public int getRescueType() {
        return rescueType;
    }

    public TaskEntity setRescueType(int rescueType) {
        this.rescueType = rescueType;
        return this;
    }
    public String getVipLevel() {
        return vipLevel;
    }

    /**
     * Returns void, unlike its neighbors, so it cannot sit in the middle of a setter chain and
     * must be called as its own statement.
     */
    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
    public String getRescueTypeName() {
        return rescueTypeName;
    }

    public TaskEntity setRescueTypeName(String rescueTypeName) {
        this.rescueTypeName = rescueTypeName;
        return this;
    }

    public int getRealRescueType() {
        return realRescueType;
    }

    public TaskEntity setRealRescueType(int realRescueType) {
        this.realRescueType = realRescueType;
        return this;
    }

    public String getRealRescueTypeName() {
        return realRescueTypeName;
    }

    public TaskEntity setRealRescueTypeName(String realRescueTypeName) {
        this.realRescueTypeName = realRescueTypeName;
        return this;
    }

    public String getRealRescueCategoryName() {
        return realRescueCategoryName;
    }

    public void setRealRescueCategoryName(String realRescueCategoryName) {
        this.realRescueCategoryName = realRescueCategoryName;
    }

    public int getCaseFromOrgId() {
        return caseFromOrgId;
    }

    public TaskEntity setCaseFromOrgId(int caseFromOrgId) {
        this.caseFromOrgId = caseFromOrgId;
        return this;
    }

    public String getCaseFromOrgName() {
        return caseFromOrgName;
    }

    public TaskEntity setCaseFromOrgName(String caseFromOrgName) {
        this.caseFromOrgName = caseFromOrgName;
        return this;
    }

    /**
     * 案件来源 枚举 0：未知 1：16888 2：保险端 3：PDA 4：10签进件 5：省平台，案件获取 6:数据同步 7:USOS客户端，非即时
     */
    private int caseFromFlag ;



    /**
     * A primitive int, so an unset source reads 0. A number outside the codes listed in the note
     * is stored without any check.
     */
    public int getCaseFromFlag() {
        return caseFromFlag;
    }

    public TaskEntity setCaseFromFlag(int caseFromFlag) {
        this.caseFromFlag = caseFromFlag;
        return this;
    }

    public int getRescueReason() {
        return rescueReason;
    }

    public TaskEntity setRescueReason(int rescueReason) {
        this.rescueReason = rescueReason;
        return this;
    }

    public int getRescueSpecialFlag() {
        return rescueSpecialFlag;
    }

    public TaskEntity setRescueSpecialFlag(int rescueSpecialFlag) {
        this.rescueSpecialFlag = rescueSpecialFlag;
        return this;
    }

    public int getIsUseCranes() {
        return isUseCranes;
    }

    public TaskEntity setIsUseCranes(int isUseCranes) {
        this.isUseCranes = isUseCranes;
        return this;
    }

    public int getIsNeedTrailCar() {
        return isNeedTrailCar;
    }

    public TaskEntity setIsNeedTrailCar(int isNeedTrailCar) {
        this.isNeedTrailCar = isNeedTrailCar;
        return this;
    }

    public int getBookFlag() {
        return bookFlag;
    }

    public TaskEntity setBookFlag(int bookFlag) {
        this.bookFlag = bookFlag;
        return this;
    }

    public String getBookRescueTime() {
        return bookRescueTime;
    }

    public TaskEntity setBookRescueTime(String bookRescueTime) {
        this.bookRescueTime = bookRescueTime;
        return this;
    }

    /**
     * Returns -1 on a fresh instance because of the field initializer, not 0. A test such as
     * getCaseStatus() >= 0 is false until a status is written.
     */
    public int getCaseStatus() {
        return caseStatus;
    }

    public TaskEntity setCaseStatus(int caseStatus) {
        this.caseStatus = caseStatus;
        return this;
    }

    public String getRescueResult() {
        return rescueResult;
    }

    public TaskEntity setRescueResult(String rescueResult) {
        this.rescueResult = rescueResult;
        return this;
    }

    /**
     * Numeric tonnage. tonCountTon holds a separate String, and neither setter updates the other.
     */
    public double getTonCount() {
        return tonCount;
    }

    public TaskEntity setTonCount(double tonCount) {
        this.tonCount = tonCount;
        return this;
    }

    public int getSeatCount() {
        return seatCount;
    }

    public TaskEntity setSeatCount(int seatCount) {
        this.seatCount = seatCount;
        return this;
    }

    public int getCarKindCode() {
        return carKindCode;
    }

    public TaskEntity setCarKindCode(int carKindCode) {
        this.carKindCode = carKindCode;
        return this;
    }

    public String getCarKindName() {
        return carKindName;
    }

    public TaskEntity setCarKindName(String carKindName) {
        this.carKindName = carKindName;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public TaskEntity setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public TaskEntity setUserPhone(String userPhone) {
        this.userPhone = userPhone;
        return this;
    }

    public String getCaseReptTime() {
        return caseReptTime;
    }

    public TaskEntity setCaseReptTime(String caseReptTime) {
        this.caseReptTime = caseReptTime;
        return this;
    }

    public String getRescueProvinceCode() {
        return rescueProvinceCode;
    }

    public TaskEntity setRescueProvinceCode(String rescueProvinceCode) {
        this.rescueProvinceCode = rescueProvinceCode;
        return this;
    }

    public String getRescueCityCode() {
        return rescueCityCode;
    }

    public TaskEntity setRescueCityCode(String rescueCityCode) {
        this.rescueCityCode = rescueCityCode;
        return this;
    }

    public String getRescueProvinceName() {
        return rescueProvinceName;
    }

    public TaskEntity setRescueProvinceName(String rescueProvinceName) {
        this.rescueProvinceName = rescueProvinceName;
        return this;
    }

    public String getRescueCityName() {
        return rescueCityName;
    }

    public TaskEntity setRescueCityName(String rescueCityName) {
        this.rescueCityName = rescueCityName;
        return this;
    }

    public double getRescueAddrLon() {
        return rescueAddrLon;
    }

    public TaskEntity setRescueAddrLon(double rescueAddrLon) {
        this.rescueAddrLon = rescueAddrLon;
        return this;
    }

    /**
     * Returns a boxed Double built from the primitive field, so the result is never null, whereas
     * getRescueAddrLon returns a primitive double. Both hold 0.0 until set.
     */
    public Double getRescueAddrLat() {
        return rescueAddrLat;
    }

    public TaskEntity setRescueAddrLat(double rescueAddrLat) {
        this.rescueAddrLat = rescueAddrLat;
        return this;
    }

    public String getRescueAddress() {
        return rescueAddress;
    }

    public TaskEntity setRescueAddress(String rescueAddress) {
        this.rescueAddress = rescueAddress;
        return this;
    }

    public String getRescueAreaId() {
        return rescueAreaId;
    }

    public TaskEntity setRescueAreaId(String rescueAreaId) {
        this.rescueAreaId = rescueAreaId;
        return this;
    }

    public String getRescueAreaName() {
        return rescueAreaName;
    }

    public TaskEntity setRescueAreaName(String rescueAreaName) {
        this.rescueAreaName = rescueAreaName;
        return this;
    }

    public int getCaseToOrgId() {
        return caseToOrgId;
    }

    public TaskEntity setCaseToOrgId(int caseToOrgId) {
        this.caseToOrgId = caseToOrgId;
        return this;
    }

    public String getCaseToOrgName() {
        return caseToOrgName;
    }

    public TaskEntity setCaseToOrgName(String caseToOrgName) {
        this.caseToOrgName = caseToOrgName;
        return this;
    }

    /**
     * Reads 0 when no vehicle was assigned, since an int cannot hold null. The note allows the
     * vehicle to be absent.
     */
    public int getDispatchVehId() {
        return dispatchVehId;
    }

    public TaskEntity setDispatchVehId(int dispatchVehId) {
        this.dispatchVehId = dispatchVehId;
        return this;
    }

    public String getDispatchVehNo() {
        return dispatchVehNo;
    }

    public TaskEntity setDispatchVehNo(String dispatchVehNo) {
        this.dispatchVehNo = dispatchVehNo;
        return this;
    }

    public String getJisSignAcctId() {
        return jisSignAcctId;
    }

    public TaskEntity setJisSignAcctId(String jisSignAcctId) {
        this.jisSignAcctId = jisSignAcctId;
        return this;
    }

    public String getJisSignAcctName() {
        return jisSignAcctName;
    }

    public TaskEntity setJisSignAcctName(String jisSignAcctName) {
        this.jisSignAcctName = jisSignAcctName;
        return this;
    }

    public String getJisPhone() {
        return jisPhone;
    }

    public TaskEntity setJisPhone(String jisPhone) {
        this.jisPhone = jisPhone;
        return this;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public TaskEntity setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
        return this;
    }

    public String getDispatchTime() {
        return dispatchTime;
    }

    public TaskEntity setDispatchTime(String dispatchTime) {
        this.dispatchTime = dispatchTime;
        return this;
    }

    public String getRescueSignTime() {
        return rescueSignTime;
    }

    public TaskEntity setRescueSignTime(String rescueSignTime) {
        this.rescueSignTime = rescueSignTime;
        return this;
    }

    public String getRescueDispatchTime() {
        return rescueDispatchTime;
    }

    public TaskEntity setRescueDispatchTime(String rescueDispatchTime) {
        this.rescueDispatchTime = rescueDispatchTime;
        return this;
    }

    /**
     * The setter accepts any int. Nothing here clamps the score to the 0 to 10 range in the note,
     * so 11 or -1 is stored as given.
     */
    public int getEvaluationScore() {
        return evaluationScore;
    }

    public TaskEntity setEvaluationScore(int evaluationScore) {
        this.evaluationScore = evaluationScore;
        return this;
    }

    public int getRescueOrgBackFlag() {
        return rescueOrgBackFlag;
    }

    public TaskEntity setRescueOrgBackFlag(int rescueOrgBackFlag) {
        this.rescueOrgBackFlag = rescueOrgBackFlag;
        return this;
    }

    public int getJisBackFlag() {
        return jisBackFlag;
    }

    public TaskEntity setJisBackFlag(int jisBackFlag) {
        this.jisBackFlag = jisBackFlag;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public TaskEntity setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    /**
     * A count of seconds. For millisecond APIs, multiply in long, as in getStepTimeout() * 1000L,
     * so that large values do not overflow int arithmetic.
     */
    public int getStepTimeout() {
        return stepTimeout;
    }

    public TaskEntity setStepTimeout(int stepTimeout) {
        this.stepTimeout = stepTimeout;
        return this;
    }

    /**
     * Seconds held as an int. The value itself fits easily, but converting to milliseconds in int
     * arithmetic overflows past about 2147483 seconds; for example 3000000 * 1000 exceeds
     * Integer.MAX_VALUE.
     */
    public int getBookTimeout() {
        return bookTimeout;
    }

    public TaskEntity setBookTimeout(int bookTimeout) {
        this.bookTimeout = bookTimeout;
        return this;
    }

    public String getCaseReptTimeYymmdd() {
        return caseReptTimeYymmdd;
    }

    public TaskEntity setCaseReptTimeYymmdd(String caseReptTimeYymmdd) {
        this.caseReptTimeYymmdd = caseReptTimeYymmdd;
        return this;
    }

    public String getRescueReasonName() {
        return rescueReasonName;
    }

    public TaskEntity setRescueReasonName(String rescueReasonName) {
        this.rescueReasonName = rescueReasonName;
        return this;
    }

    public String getBookRescueTimeYymmdd() {
        return bookRescueTimeYymmdd;
    }

    public TaskEntity setBookRescueTimeYymmdd(String bookRescueTimeYymmdd) {
        this.bookRescueTimeYymmdd = bookRescueTimeYymmdd;
        return this;
    }

    public String getActionTimeYymmdd() {
        return actionTimeYymmdd;
    }

    public TaskEntity setActionTimeYymmdd(String actionTimeYymmdd) {
        this.actionTimeYymmdd = actionTimeYymmdd;
        return this;
    }

    /**
     * The int default 0 equals the first code listed in the note, so an unset value reads the same
     * as that code.
     */
    public int getIsTowOrSmallWheels() {
        return isTowOrSmallWheels;
    }

    public TaskEntity setIsTowOrSmallWheels(int isTowOrSmallWheels) {
        this.isTowOrSmallWheels = isTowOrSmallWheels;
        return this;
    }

    public String getJisSignTime() {
        return jisSignTime;
    }

    public TaskEntity setJisSignTime(String jisSignTime) {
        this.jisSignTime = jisSignTime;
        return this;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public TaskEntity setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
        return this;
    }

    public String getRescueBeginTime() {
        return rescueBeginTime;
    }

    public TaskEntity setRescueBeginTime(String rescueBeginTime) {
        this.rescueBeginTime = rescueBeginTime;
        return this;
    }

    public String getVehIdentiNo() {
        return vehIdentiNo;
    }

    public TaskEntity setVehIdentiNo(String vehIdentiNo) {
        this.vehIdentiNo = vehIdentiNo;
        return this;
    }

    public String getVehBrand() {
        return vehBrand;
    }

    public TaskEntity setVehBrand(String vehBrand) {
        this.vehBrand = vehBrand;
        return this;
    }

    public String getAccidentNo() {
        return accidentNo;
    }

    public TaskEntity setAccidentNo(String accidentNo) {
        this.accidentNo = accidentNo;
        return this;
    }

    /**
     * The cost is kept as text. Like tollFee, it needs parsing before any arithmetic, and parsing
     * fails on blank or non-numeric content.
     */
    public String getRealCost() {
        return realCost;
    }

    public TaskEntity setRealCost(String realCost) {
        this.realCost = realCost;
        return this;
    }

    public String getRescueEndTime() {
        return rescueEndTime;
    }

    /**
     * A void setter, so it ends a chain. The end time is independent of bookRescueTime, and no
     * method checks that it comes later.
     */
    public void setRescueEndTime(String rescueEndTime) {
        this.rescueEndTime = rescueEndTime;
    }

    public String getExpectedDestination() {
        return expectedDestination;
    }

    public void setExpectedDestination(String expectedDestination) {
        this.expectedDestination = expectedDestination;
    }

    public int getAllowedModifyRescueCategory() {
        return allowedModifyRescueCategory;
    }

    public void setAllowedModifyRescueCategory(int allowedModifyRescueCategory) {
        this.allowedModifyRescueCategory = allowedModifyRescueCategory;
    }

    public String getCustomerServicePhone() {
        return customerServicePhone;
    }

    public void setCustomerServicePhone(String customerServicePhone) {
        this.customerServicePhone = customerServicePhone;
    }

    /**
     * A separate int from freeBackMileage. The two fields are never compared or synchronized here.
     */
    public int getFreeBackKm() {
        return freeBackKm;
    }

    public void setFreeBackKm(int freeBackKm) {
        this.freeBackKm = freeBackKm;
    }

    public int getOwnExpenseFlag() {
        return ownExpenseFlag;
    }

    public void setOwnExpenseFlag(int ownExpenseFlag) {
        this.ownExpenseFlag = ownExpenseFlag;
    }

    public int getDragFloorNum() {
        return dragFloorNum;
    }

    public void setDragFloorNum(int dragFloorNum) {
        this.dragFloorNum = dragFloorNum;
    }

    public int getWheelGroupNum() {
        return wheelGroupNum;
    }

    public void setWheelGroupNum(int wheelGroupNum) {
        this.wheelGroupNum = wheelGroupNum;
    }

    /**
     * A String flag, unlike the int flags elsewhere. Compare it with "2".equals(getExecuteFlag()),
     * because == compares references and can be false for equal text.
     */
    public String getExecuteFlag() {
        return executeFlag;
    }

    public void setExecuteFlag(String executeFlag) {
        this.executeFlag = executeFlag;
    }

    /**
     * Another text flag with values given in the note. A null-safe comparison such as
     * "1".equals(getIsJsAutoRecord()) avoids a NullPointerException when the value was never set.
     */
    public String getIsJsAutoRecord() {
        return isJsAutoRecord;
    }

    public void setIsJsAutoRecord(String isJsAutoRecord) {
        this.isJsAutoRecord = isJsAutoRecord;
    }

    /**
     * Returns the stored list reference, or null. Changes made through it alter this task's list
     * directly.
     */
    public List<String> getCaseCostRescueTypeList() {
        return caseCostRescueTypeList;
    }

    public void setCaseCostRescueTypeList(List<String> caseCostRescueTypeList) {
        this.caseCostRescueTypeList = caseCostRescueTypeList;
    }

    public String getSupplierServicePhone() {
        return supplierServicePhone;
    }

    public void setSupplierServicePhone(String supplierServicePhone) {
        this.supplierServicePhone = supplierServicePhone;
    }

    public String getIsJygsCase() {
        return isJygsCase;
    }

    public void setIsJygsCase(String isJygsCase) {
        this.isJygsCase = isJygsCase;
    }

    /**
     * The kilometer cap is stored as text. Integer.parseInt throws on decimal text such as "12.5",
     * while Double.parseDouble accepts it.
     */
    public String getSgTuocheMaxKm() {
        return sgTuocheMaxKm;
    }

    public void setSgTuocheMaxKm(String sgTuocheMaxKm) {
        this.sgTuocheMaxKm = sgTuocheMaxKm;
    }
}
