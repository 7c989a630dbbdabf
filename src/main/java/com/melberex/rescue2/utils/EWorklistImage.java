/*
 * Builds a filled-in electronic work-order picture: the template bitmap is copied onto a new
 * bitmap, work-order text, check marks, condition labels and signature images are drawn over it at
 * coordinates from the default template info, and the result is written as a JPEG file. The
 * constructor records only the template's width and height, and build later receives the bitmap
 * actually drawn, so both calls should pass the same template. build calls create, which runs
 * drawCaseInfo, drawCheckOutSide and drawVehCondition in that order, then draws the agreement
 * mark, signatures, dates and tow destination. One Paint is shared by all these steps, and each
 * step sets its own colour and text size before drawing.
 */
package com.melberex.rescue2.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.melberex.rescue2.utils.model.DefaultEWorklistImgTemplateInfo;
import com.melberex.rescue2.utils.model.IEWorklistImgTemplateInfo;
import com.melberex.rescue2.utils.model.IEWorklistImgVehConditionCheckInfoPosition;
import com.melberex.rescue2.utils.model.IVehConditionCheckInfo;
import com.melberex.rescue2.utils.model.IWorklistInfo;
import com.melberex.rescue2.utils.model.Position;
import com.selmeza.library.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 电子工单图片， 由原始电子工单图片和工单信息创建
 */

public class EWorklistImage {

    /**
     * Supplies every Position drawn at in this class, including the nested condition-check
     * positions; it is set once, in the constructor.
     */
    private IEWorklistImgTemplateInfo eWorklistImgTemplate = null;

    /**
     * Taken from the constructor's bitmap and used by create as the output size, whatever the size
     * of the bitmap later passed to build.
     */
    private int srcImgWidth;
    private int srcImgHeight;
    /**
     * Minute precision with a 24-hour clock, so seconds and milliseconds never appear on the
     * image.
     */
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";

    public EWorklistImage(Bitmap srcBitmap) throws IOException {
        this.eWorklistImgTemplate = DefaultEWorklistImgTemplateInfo.instance();
        this.initTemplateImg(srcBitmap);
    }

    /**
     * Only the dimensions are read here; the bitmap's pixels are not kept, so the same template
     * must be passed again to build.
     */
    private void initTemplateImg(Bitmap srcBitmap) throws IOException {
        this.srcImgWidth = srcBitmap.getWidth();
        this.srcImgHeight = srcBitmap.getHeight();

    }


    /**
     * Renders the work order through create, then writes it as JPEG. Errors from opening the file
     * or compressing are printed and swallowed, so the caller gets no exception and outFile may be
     * absent or incomplete. An IOException declared by create is still passed to the caller.
     */
    public void build(Bitmap srcBitmap, File outFile, IWorklistInfo worklistInfo) throws IOException {
        Bitmap b= create(srcBitmap,worklistInfo);
        FileOutputStream out =null;
        try {
            out = new FileOutputStream(outFile);
            // Quality 80 on the 0 to 100 JPEG scale trades file size against sharpness of the
            // small text.
            b.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Flush and close sit in separate try blocks so that a failing flush still lets the
            // stream close.
            if(out!=null) {
                try {
                    out.flush();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    out.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The new bitmap uses the dimensions stored by the constructor, and the source is drawn
     * unscaled at the origin. Everything later is painted over it, so the template must be drawn
     * first or it would cover the overlays.
     */
    private Bitmap create(Bitmap srcBitmap, IWorklistInfo worklistInfo) throws IOException {
        Bitmap bitmap = null;
        // 创建一个新的和SRC长度宽度一样的位图
        bitmap = Bitmap.createBitmap(srcImgWidth, srcImgHeight, Bitmap.Config.ARGB_4444);

        // 抗锯齿
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 创建一个画布
        Canvas canvas = new Canvas(bitmap);
        // 画源位图
        canvas.drawBitmap(srcBitmap, 0, 0, null);

        // Each helper resets colour and size on the shared paint. drawVehCondition leaves it black
        // at 16, so the agreement mark below must set red and 32 again.
        this.drawCaseInfo(paint, canvas, worklistInfo);
        this.drawCheckOutSide(paint, canvas, worklistInfo);
        this.drawVehCondition(paint, canvas, worklistInfo);

        // 用户同意与否
        paint.setColor(Color.RED);
        // Dither and bitmap filtering affect only how bitmaps are drawn with this paint; the
        // signature images below are drawn with a null paint.
        paint.setTypeface(Typeface.DEFAULT);
        //文字大小
        paint.setTextSize(32);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        // The same check mark is drawn in both cases; only its location tells agreement from
        // refusal.
        Position userAgreePosition = null;
        // 画文字用户同意 或 不同意
        if (worklistInfo.isUserAgree()) {
            userAgreePosition = this.eWorklistImgTemplate.getUserAgreePosition();
        }
        else {
            userAgreePosition = this.eWorklistImgTemplate.getUserUnAgreePosition();
        }
        // The y coordinate is the text baseline, so the mark rises above the template point rather
        // than hanging below it.
        canvas.drawText("√", userAgreePosition.getX(), userAgreePosition.getY(), paint);

        // 客户签名，涂鸦图片
        Position userSignNamePosition = this.eWorklistImgTemplate.getUserSignNameImagePosition();
        // The customer signature image is drawn with its top-left corner at this position, at its
        // own pixel size; a missing or unreadable file draws nothing.
        drawSignName(canvas, worklistInfo.getUserSignNameImage(), userSignNamePosition);


        // Back to the black 16-point style of the case details for the remaining text fields.
        paint.setColor(Color.BLACK);
        paint.setTextSize(16);
        //画文字，用户签名 日期： 时间精确到分
        if(worklistInfo.getUserSignDate()!=null){
            Position userSignDatePositon = this.eWorklistImgTemplate.getUserSignDatePosition();
            canvas.drawText(formatDate(worklistInfo.getUserSignDate()), userSignDatePositon.getX(), userSignDatePositon.getY(),
                    paint);
        }
        //画文字 拖车目的地
        if(worklistInfo.getTowDestAddr()!=null){
            // The address is drawn on one line with no wrapping, so a long address runs past the
            // template field.
            Position towDestAddrPosition = this.eWorklistImgTemplate.getTowDestAddrPosition();
            canvas.drawText(worklistInfo.getTowDestAddr(), towDestAddrPosition.getX(), towDestAddrPosition.getY(), paint);
        }

        //画文字 拖车完成日期： 时间精确到分钟
        if(worklistInfo.getTowCompleteTime()!=null){
            Position towCompleteTimePosition = this.eWorklistImgTemplate.getTowCompleteTimePosition();
            canvas.drawText(formatDate(worklistInfo.getTowCompleteTime()), towCompleteTimePosition.getX(), towCompleteTimePosition.getY(), paint);
        }



        // 维修服务完成， 维修商签名
        Position repairSignNamePosition = this.eWorklistImgTemplate.getRepairSignNameImagePosition();
        // The repair signature follows the same rules as the customer signature: top-left at the
        // position, unscaled, skipped if the file is missing.
        drawSignName(canvas, worklistInfo.getRepairSignNameImage(), repairSignNamePosition);

        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * Draws the case header fields in black 16-point text, skipping each field whose value is
     * null. An empty string still reaches drawText and leaves the field blank.
     */
    private void drawCaseInfo(Paint paint, Canvas canvas,IWorklistInfo worklistInfo){
        // 画字体颜色
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(16);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        // 画文字，接车日期
        Position rescueDatePosition = this.eWorklistImgTemplate.getRescueDatePosition();
        // The position is fetched before the null check, so the template must supply it even when
        // the date is absent.
        if(worklistInfo.getRescueDate()!=null){
            canvas.drawText(formatDate(worklistInfo.getRescueDate()), rescueDatePosition.getX(), rescueDatePosition.getY(), paint);
        }


        // 画文字，工单编号
        Position caseIdPosition = this.eWorklistImgTemplate.getCaseIdPosition();
        if(worklistInfo.getCaseId()!=null){
            canvas.drawText(worklistInfo.getCaseId(), caseIdPosition.getX(), caseIdPosition.getY(), paint);
        }

        // 画文字，用户姓名
        Position userNamePosition = this.eWorklistImgTemplate.getUserNamePosition();
        if(worklistInfo.getUserName()!=null){
            canvas.drawText(worklistInfo.getUserName(), userNamePosition.getX(), userNamePosition.getY(), paint);
        }

        // 画文字，车牌号
        Position vehNoPosition = this.eWorklistImgTemplate.getVehNoPosition();
        if(worklistInfo.getVehNo()!=null){
            canvas.drawText(worklistInfo.getVehNo(), vehNoPosition.getX(), vehNoPosition.getY(), paint);
        }

        // 画文字，车架号标题
        Position vehInNoTitlePosition = this.eWorklistImgTemplate.getVehInNoTitlePosition();
        // This title label is always drawn, unlike the other field captions here, which are not
        // drawn by this code.
        canvas.drawText("车架号：", vehInNoTitlePosition.getX(), vehInNoTitlePosition.getY(), paint);
        // 画文字，车架号
        Position vehInNoPosition = this.eWorklistImgTemplate.getVehInNoPosition();
        String vehInNo = worklistInfo.getVehInNo();
        // TextUtils.isEmpty treats null and the empty string alike, so this field, unlike the
        // others, always shows something: the value or the fallback text.
        if(TextUtils.isEmpty(vehInNo)) {
            vehInNo = "无";
        }
        Logger.d("EWorklistimag", "车架号 vehInNo-->:" + vehInNo);
        canvas.drawText(vehInNo, vehInNoPosition.getX(), vehInNoPosition.getY(), paint);

        // 画文字，用户联系电话
        Position userPhonePosition = this.eWorklistImgTemplate.getUserPhonePosition();
        if(worklistInfo.getUserPhone()!=null){
            canvas.drawText(worklistInfo.getUserPhone(), userPhonePosition.getX(), userPhonePosition.getY(), paint);
        }
        // 画文字，服务类型
        Position serviceCategoryPosition = this.eWorklistImgTemplate.getServiceCategoryPosition();
        if(worklistInfo.getServiceCategory()!=null){
            canvas.drawText(worklistInfo.getServiceCategory(), serviceCategoryPosition.getX(), serviceCategoryPosition.getY(), paint);
        }
    }

    /**
     * Marks each of the five outside zones (north, east, south, west, centre) with a red 40-point
     * "X" when its check is not OK; zones that pass stay blank. getVehConditionCheckInfo must not
     * return null, or the first check throws a NullPointerException.
     */
    private void drawCheckOutSide(Paint paint, Canvas canvas,IWorklistInfo worklistInfo){
        // 画字体颜色
        paint.setColor(Color.RED);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(40);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        IEWorklistImgVehConditionCheckInfoPosition vehConditionCheckInfoPosition = this.eWorklistImgTemplate.getVehConditionCheckInfoPosition();
        // 检查车辆状况， 车外
        // 北
        if(!worklistInfo.getVehConditionCheckInfo().isNorthOk()) {
            Position northPosition = vehConditionCheckInfoPosition.getNorthPosition();
            canvas.drawText("X", northPosition.getX(), northPosition.getY(), paint);
        }

        // 东
        if(!worklistInfo.getVehConditionCheckInfo().isEastOk()) {
            Position eastPosition = vehConditionCheckInfoPosition.getEastPosition();
            canvas.drawText("X", eastPosition.getX(), eastPosition.getY(), paint);
        }


        // 南
        if(!worklistInfo.getVehConditionCheckInfo().isSouthOk()) {
            Position southPosition = vehConditionCheckInfoPosition.getSouthPosition();
            canvas.drawText("X", southPosition.getX(), southPosition.getY(), paint);
        }

        // 西
        if(!worklistInfo.getVehConditionCheckInfo().isWestOk()) {
            Position westPosition = vehConditionCheckInfoPosition.getWestPosition();
            canvas.drawText("X", westPosition.getX(), westPosition.getY(), paint);
        }

        // 中
        if(!worklistInfo.getVehConditionCheckInfo().isCenterOk()) {
            Position centerPosition = vehConditionCheckInfoPosition.getCenterPosition();
            canvas.drawText("X", centerPosition.getX(), centerPosition.getY(), paint);
        }
    }
    /**
     * Writes a label for each item of the vehicle condition check, which reports a tri-state int.
     * -1 gives the not-checked label, 1 the positive label, and any other value, 0 or otherwise,
     * the negative label. For example, a hasRemoteKey of 0 draws the absent label, and an isHubOk
     * of 2 draws the same negative label as 0.
     */
    private void drawVehCondition(Paint paint, Canvas canvas,IWorklistInfo worklistInfo)throws IOException {
        int tag=0;
        IVehConditionCheckInfo vehConditionCheckInfo =worklistInfo.getVehConditionCheckInfo();
        // 画字体颜色
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(16);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        IEWorklistImgVehConditionCheckInfoPosition vehConditionCheckInfoPosition = this.eWorklistImgTemplate.getVehConditionCheckInfoPosition();
        // 检查车辆状况， 轮毂
        Position hubPosition = vehConditionCheckInfoPosition.getHubPosition();
        // The tag variable is reused for every item. Each branch checks -1 first, so the negative
        // label is reached only when the value is neither -1 nor 1.
        tag = vehConditionCheckInfo.isHubOk();
        if(-1==tag){
            canvas.drawText("未检测", hubPosition.getX(), hubPosition.getY(), paint);
        }else if(1==tag){
            canvas.drawText("完好", hubPosition.getX(), hubPosition.getY(), paint);
        }else{
            canvas.drawText("否", hubPosition.getX(), hubPosition.getY(), paint);
        }

        // 检查车辆状况， 遥控钥匙
        Position remoteKeyPosition = vehConditionCheckInfoPosition.getRemoteKeyPosition();
        // The remote key and antenna items use present and absent labels, not the intact and
        // damaged labels used for condition items.
        tag = vehConditionCheckInfo.hasRemoteKey();
        if(-1==tag){
            canvas.drawText("未检测", remoteKeyPosition.getX(), remoteKeyPosition.getY(), paint);
        }else if(1==tag){
            canvas.drawText("有", remoteKeyPosition.getX(), remoteKeyPosition.getY(), paint);
        }else{
            canvas.drawText("无", remoteKeyPosition.getX(), remoteKeyPosition.getY(), paint);
        }


        // 检查车辆状况， 天线
        Position antennaPosition = vehConditionCheckInfoPosition.getAntennaPosition();
        tag = vehConditionCheckInfo.hasAntenna();
        if(-1==tag){
            canvas.drawText("未检测", antennaPosition.getX(), antennaPosition.getY(), paint);
        }else if(1==tag){
            canvas.drawText("有", antennaPosition.getX(), antennaPosition.getY(), paint);
        }else{
            canvas.drawText("无", antennaPosition.getX(), antennaPosition.getY(), paint);
        }

        // 检查车辆状况， 前排座椅
        Position frontSeatPosition = vehConditionCheckInfoPosition.getFrontSeatPosition();
        // The seats, interior, dashboard, roof, spare tyre, audio-video system and onboard tools
        // all share the intact and negative label pair.
        tag = vehConditionCheckInfo.isFrontSeatOk();
        if(-1==tag){
            canvas.drawText("未检测", frontSeatPosition.getX(), frontSeatPosition.getY(), paint);
        }else if(1==tag){
            canvas.drawText("完好", frontSeatPosition.getX(), frontSeatPosition.getY(), paint);
        }else{
            canvas.drawText("否", frontSeatPosition.getX(), frontSeatPosition.getY(), paint);
        }

        // 检查车辆状况， 车内饰
        Position vehInteriorPosition = vehConditionCheckInfoPosition.getVehInteriorPosition();
        tag = vehConditionCheckInfo.isVehInteriorOk();
        if(-1==tag){
            canvas.drawText("未检测", vehInteriorPosition.getX(), vehInteriorPosition.getY(), paint);
        }else if(1==tag){
            canvas.drawText("完好", vehInteriorPosition.getX(), vehInteriorPosition.getY(), paint);
        }else{
            canvas.drawText("否", vehInteriorPosition.getX(), vehInteriorPosition.getY(), paint);
        }

        // 检查车辆状况， 后排座椅
        Position rearSeatPosition = vehConditionCheckInfoPosition.getRearSeatPosition();
        tag = vehConditionCheckInfo.isRearSeatOk();
        if(-1==tag){
            canvas.drawText("未检测", rearSeatPosition.getX(), rearSeatPosition.getY(), paint);
        }else if(1==tag){
            canvas.drawText("完好", rearSeatPosition.getX(), rearSeatPosition.getY(), paint);
        }else{
            canvas.drawText("否", rearSeatPosition.getX(), rearSeatPosition.getY(), paint);
        }

        // 检查车辆状况， 仪表台
        Position dashboardPosition = vehConditionCheckInfoPosition.getDashboardPosition();
        tag = vehConditionCheckInfo.isDashboardOk();
        if(-1==tag){
            canvas.drawText("未检测", dashboardPosition.getX(), dashboardPosition.getY(), paint);
        }else if(1==tag){
            canvas.drawText("完好", dashboardPosition.getX(), dashboardPosition.getY(), paint);
        }else{
            canvas.drawText("否", dashboardPosition.getX(), dashboardPosition.getY(), paint);
        }


        // 检查车辆状况， 顶盖
        Position carTopPosition = vehConditionCheckInfoPosition.getCarTopPosition();
        tag = vehConditionCheckInfo.isCarTopOk();
        if(-1==tag){
            canvas.drawText("未检测", carTopPosition.getX(), carTopPosition.getY(), paint);
        }else if(1==tag){
            canvas.drawText("完好", carTopPosition.getX(), carTopPosition.getY(), paint);
        }else{
            canvas.drawText("否", carTopPosition.getX(), carTopPosition.getY(), paint);
        }


        // 检查车辆状况， 备胎
        Position spareTirePosition = vehConditionCheckInfoPosition.getSpareTirePosition();
        tag = vehConditionCheckInfo.isSpareTireOk();
        if(-1==tag){
            canvas.drawText("未检测", spareTirePosition.getX(), spareTirePosition.getY(), paint);
        }else if(1==tag){
            canvas.drawText("完好", spareTirePosition.getX(), spareTirePosition.getY(), paint);
        }else{
            canvas.drawText("否", spareTirePosition.getX(), spareTirePosition.getY(), paint);
        }

        // 检查车辆状况， 影音系统
        Position videoAudioSystemPosition = vehConditionCheckInfoPosition.getVideoAudioSystemPosition();
        tag = vehConditionCheckInfo.isVideoAudioSystemOk();
        if(-1==tag){
            canvas.drawText("未检测", videoAudioSystemPosition.getX(), videoAudioSystemPosition.getY(), paint);
        }else if(1==tag){
            canvas.drawText("完好", videoAudioSystemPosition.getX(), videoAudioSystemPosition.getY(), paint);
        }else{
            canvas.drawText("否", videoAudioSystemPosition.getX(), videoAudioSystemPosition.getY(), paint);
        }

        // 检查车辆状况， 车载工具
        Position toolPosition = vehConditionCheckInfoPosition.getToolPosition();
        tag = vehConditionCheckInfo.isToolOk();
        if(-1==tag){
            canvas.drawText("未检测", toolPosition.getX(), toolPosition.getY(), paint);
        }else if(1==tag){
            canvas.drawText("完好", toolPosition.getX(), toolPosition.getY(), paint);
        }else{
            canvas.drawText("否", toolPosition.getX(), toolPosition.getY(), paint);
        }

        // 检查车辆状况， 车内物品
        Position itemsInCarPosition = vehConditionCheckInfoPosition.getItemsInCarPosition();
        // Items in car and towing hook use the intact and negative labels too, not the present and
        // absent pair used for the key and antenna.
        tag = vehConditionCheckInfo.hasItemsInCar();
        if(-1==tag){
            canvas.drawText("未检测", itemsInCarPosition.getX(), itemsInCarPosition.getY(), paint);
        }else if(1==tag){
            canvas.drawText("完好", itemsInCarPosition.getX(), itemsInCarPosition.getY(), paint);
        }else{
            canvas.drawText("否", itemsInCarPosition.getX(), itemsInCarPosition.getY(), paint);
        }

        // 检查车辆状况， 拖车吊挂
        Position towingHookPosition = vehConditionCheckInfoPosition.getTowingHookPosition();
        tag = vehConditionCheckInfo.hasTowingHook();
        if(-1==tag){
            canvas.drawText("未检测", towingHookPosition.getX(), towingHookPosition.getY(), paint);
        }else if(1==tag){
            canvas.drawText("完好", towingHookPosition.getX(), towingHookPosition.getY(), paint);
        }else{
            canvas.drawText("否", towingHookPosition.getX(), towingHookPosition.getY(), paint);
        }
        // 检查车辆状况， 道路救援技术签名
        Position jisSignNameImagePosition = vehConditionCheckInfoPosition.getJisSignNameImagePosition();
        // The technician signature is read from the condition-check object, not from worklistInfo,
        // and is drawn last so it sits above any label it overlaps.
        drawSignName(canvas, vehConditionCheckInfo.getJisSignNameImage(), jisSignNameImagePosition);
    }

    /**
     * Draws nothing for a null or all-blank path, a file that does not exist, or a file
     * BitmapFactory cannot decode, which returns null. Otherwise the image is drawn unscaled with
     * its top-left corner at the position. It is then recycled, because its pixels are already
     * copied into the target bitmap and decoded signatures can be large.
     */
    private void drawSignName(Canvas canvas, String photoFile, Position position) throws IOException {
        if (photoFile != null && photoFile.trim().length() > 0) {
            File file = new File(photoFile);
            if (file.exists()) {
                Bitmap sigBitmap = BitmapFactory.decodeFile(photoFile);
                if (sigBitmap != null) {
                    canvas.drawBitmap(sigBitmap, position.getX(), position.getY(), null);
                    if (sigBitmap != null && !sigBitmap.isRecycled()) {
                        sigBitmap.recycle();
                    }
                }
            }
        }
    }

    /**
     * Uses the minute-precision FORMAT_DATE_TIME pattern; a null date gives the empty string.
     */
    public static String formatDate(Date d) {
        return formatDate(d, FORMAT_DATE_TIME);
    }

    /**
     * A new SimpleDateFormat is built on each call, so no formatter instance is shared between
     * callers, since SimpleDateFormat is not thread-safe. It uses the device's default locale and
     * time zone, so the same Date can print differently on devices set to different zones.
     */
    public static String formatDate(Date d, String format) {
        if (d == null) {
            return "";
        }
        return new SimpleDateFormat(format).format(d);
    }
}
