/*
 * Camera photos are post-processed in place on a background thread: the file is decoded and
 * downscaled, turned upright from its EXIF orientation, often stamped with red watermark text,
 * re-encoded as JPEG over the same path, and given fresh EXIF metadata including a Base64 JSON
 * description and GPS tags. The doProcessedPhotos overloads fill in default arguments and funnel
 * into the nine-argument version, while a separate two-argument version only scales and rotates.
 * Results reach OnProcessedPhotos through the shared static Handler, whose callback, for most
 * image types, also copies the file into DCIM/Camera and asks the media scanner to index it. The
 * remaining helpers decode with sampling and shrink JPEG size by lowering quality.
 */
package com.melberex.rescue2.utils.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.entities.ExifEntity;
import com.melberex.rescue2.global.Constants;
import com.selmeza.library.utils.Base64;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.ImageUtil;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.PackageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class PhotoPickManger {
    /**
     * Handler() binds to the Looper of the thread that first initializes this class, so every
     * onProcessed callback and gallery copy runs on that thread; if that thread has no Looper,
     * construction throws.
     */
    private  static Handler handler = new Handler();
    /**
     * Maps the EXIF Orientation tag to a clockwise angle: 3 gives 180, 6 gives 90 and 8 gives 270.
     * Any other value, including the default 1 used when the tag is absent, gives 0, and so does
     * an IOException while reading.
     */
    private static int getBitmapDegree(String path) {
		int i = 0;
		try {
			ExifInterface exifinterface = new ExifInterface(path);
			int orientation = exifinterface.getAttributeInt("Orientation", 1);
			if (orientation != 3) {
				if (orientation != 6) {
					if (orientation == 8) {
						i = 270;
					}
				} else {
					i = 90;
				}
			} else {
				i = 180;
			}
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
		return i;
	}
    /**
     * Returns the rotated copy and recycles the source, so callers must keep using only the
     * returned bitmap. If createBitmap runs out of memory, the original comes back unrotated.
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bm,int degree){
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap bitmap= null;
		try{
		bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
				bm.getHeight(), matrix, true);
		}catch(OutOfMemoryError e){
			e.printStackTrace();
		}
		if (bitmap == null)
			bitmap = bm;

		// createBitmap can hand back the source itself, for example when the angle is 0 and the
		// size is unchanged. Recycling it then would destroy the result, so only a distinct source
		// is recycled.
		if (bm != bitmap) {
			bm.recycle();
		}
		return bitmap;
    }
    /**
     * Reads the orientation straight from the file at path, so it must run before that file is
     * overwritten. If reading fails, the matrix is never applied, bitmap stays null and bm is
     * returned as is.
     */
    public static Bitmap rotateBitmapByDegree(String path,Bitmap bm,boolean isScanle) {
		Matrix matrix = new Matrix();
		Bitmap bitmap= null;
		try {
			ExifInterface exifinterface = new ExifInterface(path);
			int orientation = exifinterface.getAttributeInt("Orientation", 1);
			Logger.d("PhotoPickManger","====================Constants.cameraType :"+Constants.cameraType+"   orientation:"+orientation);
				if (orientation != 3) {
					if (orientation != 6) {
						if (orientation == 8) {
							matrix.postRotate(270.0F);
						}
					} else {
						matrix.postRotate(90.0F);
					}
				} else {
					matrix.postRotate(180.0F);
				}
			bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
					bm.getHeight(), matrix, true);
		}catch(OutOfMemoryError e){
			e.printStackTrace();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		} 
		if (bitmap == null)
			bitmap = bm;

		if (bm != bitmap) {
			bm.recycle();
		}
		return bitmap;
    }
	/**
	 * Mirrors the image left-to-right with a horizontal scale of -1. The source is not recycled,
	 * so the caller owns and must free both bitmaps.
	 */
	public static Bitmap convertBmp(Bitmap bmp) {  
        int w = bmp.getWidth();  
        int h = bmp.getHeight();  
        Bitmap convertBmp = null;  
        Matrix matrix = new Matrix();  
        matrix.postScale(-1, 1);   
        convertBmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);  
        return convertBmp;  
    }  
    public interface  OnProcessedPhotos{
    	public void onProcessed(List<File> files);
    }

    /**
     * Null-safe close used in the finally blocks below, after streams were already closed on the
     * success path; closing a FileOutputStream twice has no effect.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Copies in 4 KB chunks and overwrites newPath. It returns true only when the source existed
     * and the whole copy and both closes finished; a missing source or any exception gives false.
     */
    public static boolean copyFile(String oldPath, String newPath) { 
        boolean result=false;  
        try { 
            int byteread = 0; 
            File oldfile = new File(oldPath); 
            if (oldfile.exists()) { //文件存在时 
                InputStream inStream = new FileInputStream(oldPath); //读入原文件 
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(newPath); 
                    byte[] buffer = new byte[4096]; 
                    while ( (byteread = inStream.read(buffer)) != -1) { 
                        fs.write(buffer, 0, byteread); 
                    } 
                    inStream.close(); 
                    fs.close(); 
                    result=true;  
                } finally {
                    closeQuietly(inStream);
                    closeQuietly(fs);
                }
            } 
        } 
        catch (Exception e) { 
        	 e.printStackTrace();
        } 
         
        return result;  
    } 
    public static void doProcessedPhotos(final String path,final OnProcessedPhotos on,final ExifEntity exifEntity,final int imageType,int caseFromFlag){
    	// Passes an empty label; the next overload then supplies the default title, locating
    	// enabled and an empty address.
    	doProcessedPhotos(path, on, exifEntity, imageType,"",caseFromFlag);
    }

	public static void doProcessedPhotos(final String path,final OnProcessedPhotos on,final ExifEntity exifEntity,final int imageType,int caseFromFlag,String addr){
		// Here caseFromFlag comes before addr, the reverse of the six-argument overload below.
		// This call goes to the eight-argument version with an empty label and the default title.
		doProcessedPhotos(path, on, exifEntity, imageType,"",caseFromFlag,true,addr);
	}
    public static void doProcessedPhotos(final String path,final OnProcessedPhotos on,final ExifEntity exifEntity,final int imageType,String picturelabel,int caseFromFlag){
    	doProcessedPhotos(path, on, exifEntity, imageType,picturelabel, "示例应用",caseFromFlag,true,"");
    }
    public static void doProcessedPhotos(final String path,final OnProcessedPhotos on,final ExifEntity exifEntity,final int imageType,String picturelabel,int caseFromFlag,boolean islocated){
    	doProcessedPhotos(path, on, exifEntity, imageType,picturelabel, "示例应用",caseFromFlag,islocated,"");
    }

	public static void doProcessedPhotos(final String path,final OnProcessedPhotos on,final ExifEntity exifEntity,final int imageType,String picturelabel,int caseFromFlag,boolean islocated,String addr){
		doProcessedPhotos(path, on, exifEntity, imageType,picturelabel, "示例应用",caseFromFlag,islocated, addr);
	}
    /**
     * Lets the caller choose the watermark title; the address is left empty.
     */
    public static void doProcessedPhotos(final String path,final OnProcessedPhotos on,final ExifEntity exifEntity,final int imageType,final String picturelabel,final String title,final int caseFromFlag,final boolean islocated){
    	doProcessedPhotos(path, on, exifEntity, imageType,picturelabel, title, caseFromFlag, islocated,"");
    }

	/**
	 * An empty path returns at once, and a null path throws. The work runs on a new thread, and
	 * any early return below, taken when decoding yields null, skips the callback entirely, so on
	 * is never notified in that case.
	 */
	public static void doProcessedPhotos(final String path,final OnProcessedPhotos on,final ExifEntity exifEntity,final int imageType,final String picturelabel,final String title,final int caseFromFlag,final boolean islocated,final String addr){
		Logger.d("PhotoPickManger","length ==" + path.length());
		if(path.length() <= 0){
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				final File file = new File(path);
				Bitmap bitmap = null;
				// These three types are scaled toward 640x240, rotated, re-encoded and given new
				// EXIF, with no watermark.
				if(imageType == 1111 ||imageType == 1112 ||imageType == 1113){
					bitmap = BitmapFactory.decodeFile(file.getAbsolutePath()); //对照片进行缩放处理
					try {
						// An exception from scaling is swallowed, so the decoded bitmap goes on
						// unscaled.
						bitmap = ImageUtil.scaleWithWH(bitmap, 640, 240);
					} catch (Exception e) {
					}
					if (bitmap != null) {
						// The orientation has to be read now, because opening the FileOutputStream
						// below truncates the file and its EXIF.
						int degree = getBitmapDegree(path);
						Logger.d("PhotoPickManger", degree + "");
						FileOutputStream fout = null;
						try {
							fout = new FileOutputStream(file);
							bitmap = rotateBitmapByDegree(bitmap, degree);
							Logger.d(PhotoPickManger.class.getSimpleName(), "width is " + bitmap.getWidth() + " height is " + bitmap.getHeight() + " density is " + bitmap.getDensity());
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100,  fout); // 压缩成jpg格式，质量为100%
							ExifInterface ei;
							ei = new ExifInterface(path);//如果是JPEG文件的话，可以利用下面的方式进行序列化数据
							ei.setAttribute("Make", Build.BRAND);
							ei.setAttribute("Model", Build.MODEL);
							ei.setAttribute("Copyright", "Example Vendor");
							if (exifEntity != null) {
								// The description holds exifEntity serialized to JSON, then to
								// UTF-8 bytes, then Base64, so readers must Base64-decode it
								// before parsing the JSON.
								ei.setAttribute("ImageDescription", Base64.encodeBytes(GsonUtils.toJson(exifEntity).getBytes("UTF-8")));
								// 增加经纬度
								if (exifEntity.getLat() != null
										&& exifEntity.getLon() != null) {// 如果传递的参数存在经纬度
									// GPS is written only when both coordinates are non-null. A
									// latitude of exactly 0 gets the S reference and a longitude
									// of 0 gets W, because the tests are strictly greater than 0.
									ei.setAttribute(
											ExifInterface.TAG_GPS_LATITUDE,
											decimalToDMS(exifEntity.getLat()));
									ei.setAttribute(
											ExifInterface.TAG_GPS_LATITUDE_REF,
											exifEntity.getLat() > 0 ? "N" : "S");
									ei.setAttribute(
											ExifInterface.TAG_GPS_LONGITUDE,
											decimalToDMS(exifEntity.getLon()));
									ei.setAttribute(
											ExifInterface.TAG_GPS_LONGITUDE_REF,
											exifEntity.getLon() > 0 ? "E" : "W");
								}
							}
							ei.saveAttributes();
							fout.close();
							if (!bitmap.isRecycled()) {
								bitmap.recycle();
							}
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							closeQuietly(fout);
						}
					}else{
						return ;
					}
				}else if(imageType == 10905){
					bitmap = BitmapFactory.decodeFile(file.getAbsolutePath()); //对照片进行缩放处理
					try {
						bitmap = ImageUtil.scaleWithWH(bitmap, 720, 960);
					} catch (Exception e) {
					}
					if (bitmap != null) {
						int degree = getBitmapDegree(path);
						Logger.d("PhotoPickManger", degree + "");
						FileOutputStream fout = null;
						try {
							fout = new FileOutputStream(file);
							bitmap = rotateBitmapByDegree(bitmap, degree);
							Logger.d(PhotoPickManger.class.getSimpleName(), "width is " + bitmap.getWidth() + " height is " + bitmap.getHeight() + " density is " + bitmap.getDensity());
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);// 压缩成jpg格式，质量为100%
							ExifInterface ei;
							ei = new ExifInterface(path);//如果是JPEG文件的话，可以利用下面的方式进行序列化数据
							ei.setAttribute("Make", Build.BRAND);
							ei.setAttribute("Model", Build.MODEL);
							ei.setAttribute("Copyright", "Example Vendor");
							if (exifEntity != null) {
								ei.setAttribute("ImageDescription", Base64.encodeBytes(GsonUtils.toJson(exifEntity).getBytes("UTF-8")));
								// 增加经纬度
								if (exifEntity.getLat() != null
										&& exifEntity.getLon() != null) {// 如果传递的参数存在经纬度
									ei.setAttribute(
											ExifInterface.TAG_GPS_LATITUDE,
											decimalToDMS(exifEntity.getLat()));
									ei.setAttribute(
											ExifInterface.TAG_GPS_LATITUDE_REF,
											exifEntity.getLat() > 0 ? "N" : "S");
									ei.setAttribute(
											ExifInterface.TAG_GPS_LONGITUDE,
											decimalToDMS(exifEntity.getLon()));
									ei.setAttribute(
											ExifInterface.TAG_GPS_LONGITUDE_REF,
											exifEntity.getLon() > 0 ? "E" : "W");
								}
							}
							ei.saveAttributes();
							fout.close();
							if (!bitmap.isRecycled()) {
								bitmap.recycle();
							}
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							closeQuietly(fout);
						}

					}else{
						return ;
					}
				}
				else if(imageType != 8){ //类型8的照片不做处理
					bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
					try {
						bitmap = ImageUtil.scaleWithWH(bitmap, 720, 960);
					} catch (Exception e) {
						// If scaling throws, it falls back to a full-resolution decode that is
						// then quality-compressed by getimage.
						bitmap = getimage(file.getAbsolutePath());
					}
					if(bitmap == null){
						return ;
					}
					//根据拍照方式的不同
					boolean isScanle = false;
					if(Constants.cameraType == 1){
						isScanle = true;
					}else{
						isScanle = false;
					}
					bitmap = rotateBitmapByDegree(path,bitmap,isScanle);
					Logger.d("PhotoPickManage","Constants.cameraType "+Constants.cameraType);
					FileOutputStream fout = null;
					try {
						fout = new FileOutputStream(file);
						Logger.d(PhotoPickManger.class.getSimpleName(), "width is " +bitmap.getWidth() + " height is " + bitmap.getHeight() + " density is " + bitmap.getDensity());
						int w = bitmap.getWidth(), h = bitmap.getHeight();
						 // Text sizes follow the shorter side. For a 720x960 bitmap, count is 48,
						 // titleMargin is 32 and textSize is 21.
						 int count = (w < h ? w : h) / 15;
						int titleMargin = count * 2 / 3;
						int textSize = titleMargin * 2 / 3;
						//右下角添加标题
						bitmap = ImageUtil.drawTextToRightBottom(MyApplication.getInstance(), bitmap, title, count, Color.RED, titleMargin / 2, titleMargin);
						String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()).toString();
						Calendar calendar = Calendar.getInstance();
						// 指示一个星期中的某天。
						int day = calendar.get(Calendar.DAY_OF_WEEK);
						String[] weekOfDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
						// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so day-1 indexes
						// this array, which starts at Sunday.
						String currentWeek = weekOfDays[day-1];
						timeStamp += " " + currentWeek;
						// 案件来源为32或34时水印靠右上，否则靠左上
						if (caseFromFlag == 32 || caseFromFlag == 34) {
							bitmap = ImageUtil.drawTextToRightTop(MyApplication.getInstance(), bitmap, timeStamp, textSize, Color.RED, textSize / 2, 0);
						} else {
							bitmap = ImageUtil.drawTextToLeftTop(MyApplication.getInstance(), bitmap, timeStamp, textSize, Color.RED, textSize / 2, 0);
						}
						String realName = MyApplication.getInstance().getUser_2().getRealName();
						if(!TextUtils.isEmpty(realName)){
							// Masks the name. Two characters keep the first plus "*", so "AB"
							// becomes "A*"; longer names keep the first and last, so "ABCD"
							// becomes "A*D"; a single character is left unchanged.
							if(realName.length() == 2){
								realName = realName.substring(0, 1) + "*";
							}else if(realName.length() > 2){
								realName = realName.substring(0, 1) + "*" + realName.substring(realName.length()-1, realName.length());
							}
						}

						String mobilePhone = MyApplication.getInstance().getUser_2().getMobilePhone();
						if(!TextUtils.isEmpty(mobilePhone)){
							// Keeps the first three and last four characters, so "abcdefghijk"
							// becomes "abc****hijk".
							mobilePhone = mobilePhone.substring(0, 3) + "****" + mobilePhone.substring(mobilePhone.length()-4, mobilePhone.length());
						}
						// A null name or phone is concatenated as the text "null".
						String picturelabel1 = "";
						if(!TextUtils.isEmpty(picturelabel)){
							picturelabel1 = realName +"（"+mobilePhone+"）"+ "  "+picturelabel ;
						}else{
							picturelabel1 = realName +"（"+mobilePhone+"）";
						}

						int pictureindex = 0;
						// picturelabel1 always contains the full-width parentheses, so it is never
						// empty. This row is therefore always drawn at slot 1, and pictureindex
						// becomes 1.
						if (!TextUtils.isEmpty(picturelabel1)) {
							if (caseFromFlag == 32 || caseFromFlag == 34) {
								bitmap = ImageUtil.drawTextToRightTop(MyApplication.getInstance(), bitmap, picturelabel1, textSize, Color.RED, textSize / 2, (7 + textSize) * 1);
							} else {
								bitmap = ImageUtil.drawTextToLeftTop(MyApplication.getInstance(), bitmap, picturelabel1, textSize, Color.RED, textSize / 2, (7 + textSize) * 1);
							}
							pictureindex = 1;
						}
						String model = "手机型号 "+Build.BRAND+"("+Build.MODEL+")";
						if(!TextUtils.isEmpty(model)){
							TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
							tp.setTextSize(textSize);
							// 上一行文字超出图片宽度时会折行，占两行
							if (tp.measureText(picturelabel1) > bitmap.getWidth()) {
								pictureindex = pictureindex + 2;
							} else {
								pictureindex = pictureindex + 1;
							}
						if (caseFromFlag == 32 || caseFromFlag == 34) {
							bitmap = ImageUtil.drawTextToRightTop(MyApplication.getInstance(), bitmap, model, textSize, Color.RED, textSize / 2, (7 + textSize) * pictureindex);
							} else {
							bitmap = ImageUtil.drawTextToLeftTop(MyApplication.getInstance(), bitmap, model, textSize, Color.RED, textSize / 2, (7 + textSize) * pictureindex);
							}
						}
						// The coordinate row appears only for a positive latitude and takes the
						// next slot. Negative latitudes get no row, though the EXIF GPS below is
						// still written.
						if(exifEntity != null && exifEntity.getLat() != null && exifEntity.getLat() > 0){
							String latText = exifEntity.getLat() + "";
							String lonText = exifEntity.getLon() + "";
							String latLngText =latText+","+ lonText ;
							pictureindex = pictureindex + 1;
							if (caseFromFlag == 32 || caseFromFlag == 34) {
								bitmap = ImageUtil.drawTextToRightTop(MyApplication.getInstance(), bitmap, latLngText, textSize, Color.RED, textSize / 2, (7 + textSize) * pictureindex);
							} else {
								bitmap = ImageUtil.drawTextToLeftTop(MyApplication.getInstance(), bitmap, latLngText, textSize, Color.RED, textSize / 2, (7 + textSize) * pictureindex);
							}
						}
						// The address row goes one slot below whichever row was drawn last.
						if(!TextUtils.isEmpty(addr)){
							//将详细地址放在经纬度后面
							String locationAddr = addr;
							pictureindex = pictureindex + 1;
							if (caseFromFlag == 32 || caseFromFlag == 34) {
								bitmap = ImageUtil.drawTextToRightTop(MyApplication.getInstance(), bitmap, locationAddr, textSize, Color.RED, textSize / 2, (7 + textSize) * pictureindex);
							} else {
								bitmap = ImageUtil.drawTextToLeftTop(MyApplication.getInstance(), bitmap, locationAddr, textSize, Color.RED, textSize / 2, (7 + textSize) * pictureindex);
							}
						}

						String ver = PackageUtils.appVersion(MyApplication.getInstance());
						String sysver = android.os.Build.VERSION.RELEASE;

						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);// 压缩成jpg格式，质量为100%
						ExifInterface ei;
						ei = new ExifInterface(path);//如果是JPEG文件的话，可以利用下面的方式进行序列化数据
						ei.setAttribute("Make", Build.BRAND);
						ei.setAttribute("Model", Build.MODEL);
						ei.setAttribute("Copyright", "Example Vendor");

						ei.setAttribute("ImageDescription", Base64.encodeBytes(GsonUtils.toJson(exifEntity).getBytes("UTF-8")));
						// 增加经纬度
						if(exifEntity != null && exifEntity.getLat() != null && exifEntity.getLon() != null){// 如果传递的参数存在经纬度
							ei.setAttribute(ExifInterface.TAG_GPS_LATITUDE,decimalToDMS(exifEntity.getLat()));
							ei.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, exifEntity.getLat() > 0 ? "N" : "S");
							ei.setAttribute(ExifInterface.TAG_GPS_LONGITUDE,decimalToDMS(exifEntity.getLon()));
							ei.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, exifEntity.getLon() > 0 ? "E" : "W");
						}
						ei.saveAttributes();
						fout.close();
						if(!bitmap.isRecycled()){
							bitmap.recycle();
						}
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						closeQuietly(fout);
					}
				}
				// Delivers a one-element list holding the processed file, on the Handler's thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						List<File> files = new ArrayList<File>();
						files.add(file);
						on.onProcessed(files);
						// Every type except 1112 is also copied to DCIM/Camera under a per-second
						// timestamp name. Two photos finishing within the same second share a
						// name, and the later copy overwrites the earlier. The scan broadcast lets
						// gallery apps index the copy.
						if(imageType != 1112){
							File sdcardDir =Environment.getExternalStorageDirectory();
							File file1 = new File(sdcardDir, "DCIM/Camera/");
							if (!file1.exists()) {
								file1.mkdirs();
							}
							String filename = "rescue_" + DateUtils.DateToString(new Date(), "yyyyMMddHHmmss")+".jpg";
							File sdcardFile = new File(file1, filename);
							PhotoPickManger.copyFile(file.getAbsolutePath(), sdcardFile.getPath());
							Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							intent.setData(Uri.fromFile(sdcardFile));
							MyApplication.getInstance().sendBroadcast(intent);
						}
					}
				});
			}
		}).start();
	}
	/**
	 * A lighter variant: it scales toward 500x500, rotates, and overwrites the file as JPEG with
	 * no watermark, no new EXIF and no gallery copy. If decoding fails, the callback is never
	 * posted.
	 */
	public static void doProcessedPhotos(final String path,final OnProcessedPhotos on){
		Logger.d("PhotoPickManger","length ==" + path.length());
		if(path.length() <= 0){
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				final File file = new File(path);
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath()); //对照片进行缩放处理
				try {
					bitmap = ImageUtil.scaleWithWH(bitmap, 500, 500);
				} catch (Exception e) {
				}
				if(bitmap == null){
					return ;
				}
				int degree = getBitmapDegree(path);
				Logger.d("PhotoPickManger", degree+"");
				FileOutputStream fout = null;
				try {
					fout = new FileOutputStream(file);
					bitmap = rotateBitmapByDegree(bitmap, degree);
					Logger.d(PhotoPickManger.class.getSimpleName(), "width is " +bitmap.getWidth() + " height is " + bitmap.getHeight() + " density is " + bitmap.getDensity());
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);// 压缩成jpg格式，质量为100%
					fout.close();
					if(!bitmap.isRecycled()){
						bitmap.recycle();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						List<File> files = new ArrayList<File>();
						files.add(file);
						on.onProcessed(files);
					}
				});
			}
		}).start();
	}
    // 将十进制数据转换成度分秒格式
  	public static String decimalToDMS(double coord){
  		// Truncates toward zero at each step, and the signs are dropped, since the hemisphere
  		// lives in the REF tags. For example, 39.9042 gives about 39 degrees and 54.252 minutes,
  		// producing "39/1,54/1,15/1"; -116.4074 gives "116/1,24/1,26/1". Seconds are whole
  		// numbers, so the fractions are lost.
  		int du = (int)coord;
  		double temp = coord % 1 * 60;
  		int fen = (int)temp;
  		int miao = (int)(temp % 1 * 60);
  		return (du < 0 ? -du : du) + "/1," + (fen < 0 ? -fen : fen) + "/1," + (miao < 0 ? -miao : miao) + "/1";
  	}
	/**
	 * 计算图片的缩放值
	 *
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return 计算图片的缩放
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
											int reqWidth, int reqHeight) {
		// The longer side is tested against reqHeight and the shorter against reqWidth, so
		// orientation does not matter. For 4000x3000 with req 480x800, the ratios are
		// round(4000/800)=5 and round(3000/480)=6, and the smaller one, 5, is returned.
		int max = options.outHeight>options.outWidth?options.outHeight:options.outWidth;
		int min = options.outHeight>options.outWidth?options.outWidth:options.outHeight;
		// Calculate ratios of height and width to requested height and width
		int inSampleSize = 1;
		if (max > reqHeight || min > reqWidth){
			int heightRatio = Math.round((float) max / reqHeight);
			int widthRatio = Math.round((float) min / reqWidth);
			// Choose the smallest ratio as inSampleSize value
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		Logger.d("PhotoPickManger", "inSampleSize is " + inSampleSize);
		return inSampleSize;
	}



	/**
	 *             手机拍照照片的处理方式
	 * @param filePath
	 * @param reqWidth
	 * @param reqHeight
	 * @return 得到手机拍照图片的文件
	 */
	public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass fills only outWidth and outHeight without allocating pixels; the
			// second decodes with the computed sample size. The decoder rounds a sample size down
			// to a power of two, so 5 acts as 4.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			// Calculate inSampleSize
			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			Bitmap bitmap = null;
			try {
			    bitmap = BitmapFactory.decodeFile(filePath, options);
		    } catch (Exception e) {
			    e.printStackTrace();
		    }
			return bitmap;
    }
	/*
	 * 根据路径获得图片并压缩返回bitmap用于显示
	 */
	private static Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		//开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为空
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 960f;//这里设置高度为960f
		float ww = 960f;//这里设置宽度为960f

		//缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;//be=1表示不缩放
		if (h > w) {//如果高度高的话根据高度固定大小缩放
			if (h > hh) {
				be = (int) (newOpts.outHeight / hh);
			}
		} else if (w > ww) {//如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
			if(1>be){
				be = 1;
			}
		}

		// 不按缩放比采样，直接读入原图
		newOpts.inSampleSize = 1;
		// Decodes at full resolution, then passes the result to compressImage, which lowers JPEG
		// quality until the encoding is small enough.
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);//重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		return compressImage(bitmap);//再进行质量压缩
	}
	private static Bitmap getSignImage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		//开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为空
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 200f;//较短边的限制值
		float ww = 90f;//较长边的限制值
		int be = 1;//be=1表示不缩放

		if (h <= w) {//宽度不小于高度时
			if (w > ww) {
				be = (int) (newOpts.outWidth / ww);
				if(1>be){
					be = 1;
				}
			}
			if (h > hh) {
				int be1 = (int) (newOpts.outWidth / hh);
				if(be<=be1){
					be = be1;
				}
			}
		} else {//高度大于宽度时
			if (h > ww) {
				be = (int) (newOpts.outHeight / ww);
			}
			if (w > hh) {
				int be1 = (int) (newOpts.outWidth / hh);
				if(be<=be1){
					be = be1;
				}
			}
		}
		// 按照要求的缩放比例缩放bitmap 缩放比越大，返回的图片的就越小
		newOpts.inSampleSize = be>0?be:1;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);//重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		return compressImage(bitmap);//压缩好比例大小后再进行质量压缩
	}

	/*
	 * 压缩图片，这里压缩后的大小最好在100kb以下
	 */
	private static Bitmap compressImage(Bitmap image) {

		// Starts at quality 100 and lowers it by 10 while the encoding exceeds 100 KB. The test
		// options >= 10 allows a last pass at quality 0, so there are at most 10 re-encodes. The
		// bitmap returned is decoded from the final bytes, with the same dimensions and memory
		// size as the input, and the input is not recycled.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		int size = baos.toByteArray().length/1024;
		Logger.d(PhotoPickManger.class.getSimpleName(), "current size is : " + size);
		while ( size > 100 && options >= 10) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();//重置baos即清空baos
			options -= 10;//每次都减少10.注意这里压缩具体原理是如果是PNG就不起压缩作用,只有jpg/jpeg格式才可以起到压缩作用
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options数,把压缩后的数据存放到baos中
			size = baos.toByteArray().length/1024;
			Logger.d(PhotoPickManger.class.getSimpleName(), "while-->options is " + options + " current size is : " + size);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
		return bitmap;
	}
}
