/*
 * Uploads pending signature photos to FastDFS and then posts each photo's URL, with its form data,
 * to the server, one picture at a time. Each start of the service launches a pass on a new thread.
 * The pass loads rows of image types 1111, 1112 and 1113 from the PicEntity table into a queue and
 * runs a Looper whose Handler drives that queue: a CONTINUE or FAILED message drops the head row
 * and starts the next one. File uploads report back through this service's UploadListener
 * callbacks, and form posts report through their HTTP handlers; both answer by posting to the
 * shared handler field. Passes are serialized by passLock, and a pass's looper quits once its
 * queue is empty.
 */
package com.melberex.rescue2.fastdfsclient;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.entities.request.CarConditionCheck;
import com.melberex.rescue2.entities.request.CarOrderCheck;
import com.melberex.rescue2.entities.response.TaskListResp;
import com.melberex.rescue2.global.Config;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.FileUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.csource.fastdfs.ClientGlobal;
import org.csource.fastdfs.TrackerClient;
import org.csource.fastdfs.TrackerGroup;

public class UploadSignPhotoService extends Service implements UploadListener {

	public static final String TAG = "UploadService";
	private List<UploadListener> listenerList = new ArrayList<UploadListener>();

	Thread uploadThread;
	/**
	 * Set while the head row's upload or form post is in flight and cleared by CONTINUE, FAILED
	 * and onDestroy; it keeps the handler from starting a second row before the first reports
	 * back. It is written from both the upload thread and the thread running onDestroy.
	 */
	boolean isRunning = false;
	/**
	 * Held for a whole pass, so a later upload() call's thread blocks until the running pass's
	 * looper quits.
	 */
	private final Object passLock = new Object();

	/**
	 * Created once per service instance and passed to every file upload started here.
	 */
	private TrackerClient tracker;

	static {
		// Process-wide FastDFS client settings, applied once when the class loads; the timeouts
		// are in milliseconds, so 2 s to connect and 30 s for network reads.
		ClientGlobal.g_connect_timeout = 2 * 1000;
		ClientGlobal.g_network_timeout = 30 * 1000;
		ClientGlobal.g_charset = "UTF-8";
		ClientGlobal.g_tracker_http_port = 80;
		ClientGlobal.g_anti_steal_token = false;
		ClientGlobal.g_secret_key = "YOUR_FASTDFS_SECRET_KEY";
		// The single tracker address comes from the rescue.fastdfs.host and rescue.fastdfs.port
		// system properties, with built-in defaults when they are unset.
		TrackerGroup tracker_group = new TrackerGroup(new InetSocketAddress[] {
				new InetSocketAddress(System.getProperty("rescue.fastdfs.host", "203.0.113.10"), Integer.getInteger("rescue.fastdfs.port", 22122))
		});
		ClientGlobal.g_tracker_group = tracker_group;
	}

	public UploadSignPhotoService() {
		tracker = new TrackerClient();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind gets a fresh binder whose getService returns this instance, so bound clients
		// can call the uploadFile overloads directly.
		return new UploadBinder();
	}

	public class UploadBinder extends Binder {
		public UploadSignPhotoService getService() {
			return UploadSignPhotoService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Every start command launches a new upload pass; passes wait on passLock rather than
		// running together.
		upload();
		return super.onStartCommand(intent, flags, startId);
	}
	

	@Override
	public void onDestroy() {
		// Teardown only happens once a pass thread has been started. Quitting its looper makes
		// Looper.loop in uploadAttachment return, which ends the thread and releases passLock.
		if (uploadThread != null) {
			isRunning = false;
			uploadThread = null;
			if (handler != null) {
				handler.getLooper().quit();
			}
			handler = null;
		}
		super.onDestroy();
	}

	void clearService() {
		// Runs the same teardown as onDestroy from inside the app; calling the callback does not
		// stop the Service itself.
		onDestroy();
	}

	/**
	 * FIRST only kicks off the head row, CONTINUE marks the head row done and FAILED marks it
	 * failed; all three are handled in uploadAttachment.
	 */
	private static final int MSG_WHAT_FIRST = 0;
	private static final int MSG_WHAT_CONTINUE = 1;
	private static final int MSG_WHAT_FAILED = 3;

	/**
	 * Belongs to the most recent pass's looper, and callbacks from upload and HTTP threads post to
	 * it. It is null before the first pass and after onDestroy.
	 */
	Handler handler;

	/**
	 * Sends with the caller's listener instead of this service, so the result never reaches the
	 * queue's handler.
	 */
	public void uploadFile(String localFilePath, int imgType, UploadListener uploadListener) {
		UploadFileSender_.getInstance_(this).setListener(uploadListener).setLocalFile(new File(localFilePath), imgType).start(tracker);
	}

	/**
	 * Queue path. The result normally arrives later through onSuccess or onFailed, and each early
	 * exit here posts a message itself so the handler never stalls waiting for a reply.
	 */
	public void uploadFile(String localFilePath, int imgType) {
		if (!new File(localFilePath).exists()) {
			// A vanished file has its row deleted and counts as done (CONTINUE), not as failed.
			new Delete().from(PicEntity.class).where("img_local_path=? ", localFilePath).execute();
			if (handler != null) {
				handler.sendEmptyMessage(MSG_WHAT_CONTINUE);
			}
		} else {
			try {
				// An empty file, or an error while reading its size, counts as failed and leaves
				// the row for a later pass.
				if (FileUtils.getFileSize(new File(localFilePath)) > 0) {
					UploadFileSender_.getInstance_(this).setListener(this).setLocalFile(new File(localFilePath), imgType).start(tracker);
				} else if (handler != null) {
					handler.sendEmptyMessage(MSG_WHAT_FAILED);
				}

			} catch (Exception e) {
				e.printStackTrace();
				if (handler != null) {
					handler.sendEmptyMessage(MSG_WHAT_FAILED);
				}
			}
		}
	}

	public void uploadFile(File localFile, int imgType, UploadListener uploadListener) {
		UploadFileSender_.getInstance_(this).setListener(uploadListener).setLocalFile(localFile, imgType).start(tracker);
	}

	@Override
	public void onFailed(String address, Throwable e) {
		if (handler != null) {
			handler.sendEmptyMessage(MSG_WHAT_FAILED);
		}
	}

	@Override
	public void onSuccess(String address, int imgType, String[] result, long durationCost, String url) {
		// The callback's address is matched against img_local_path, and only the first matching
		// row receives the returned URL.
		List<PicEntity> picEntitys = new Select().from(PicEntity.class).where("img_local_path=?", address).execute();
		if (picEntitys != null && picEntitys.size() > 0) {
			PicEntity picEntity = picEntitys.get(0);
			picEntity.setImgUrl(url);
			// The URL is saved before the form post, so a later pass finds an http URL and posts
			// again without re-uploading the file.
			picEntity.save();
			// A returned string without http in it is treated as a failed upload.
			if (url.contains("http")) {
				// Type 1112 is posted as a car-condition check; every other type goes to the order
				// form.
				if (imgType == 1112) {
					checkCarUpload(picEntity);
				} else {
					orderUpload(picEntity);
				}
			} else {
				if (handler != null) {
					handler.sendEmptyMessage(MSG_WHAT_FAILED);
				}
			}
		} else {
			if (handler != null) {
				handler.sendEmptyMessage(MSG_WHAT_FAILED);
			}
		}
	}

	/**
	 * Progress and start events are ignored; only success and failure move the queue.
	 */
	@Override
	public void onUpdate(String address, long sent, long size, long speed) {

	}

	@Override
	public void onStart(String address) {

	}

	/**
	 * Each call starts a new thread with its own looper; it waits until any pass already running
	 * has ended, then its handler replaces the handler field.
	 */
	public synchronized void upload() {
		uploadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (passLock) {
					uploadAttachment();
				}
			}
		});
		uploadThread.start();
	}

	// Runs a message loop on the upload thread and processes the pending pictures one at a time.
	public void uploadAttachment() {
		// Both lists belong to this pass only, and the handler below reaches them through the
		// closure.
		final List<PicEntity> uploadList = new ArrayList<PicEntity>();
		final List<PicEntity> failedList = new ArrayList<PicEntity>();
		// Must come before the no-argument Handler constructor, which binds to the calling
		// thread's looper.
		Looper.prepare();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// CONTINUE means the head row finished, so it is dropped from the queue.
				if (msg.what == MSG_WHAT_CONTINUE) {
					if (uploadList.size() > 0) {
						uploadList.remove(uploadList.get(0));
					}
					isRunning = false;
				} else if (msg.what == MSG_WHAT_FAILED) {
					// FAILED puts a copy of the head row, with its URL set to failed, into
					// failedList and removes the row from this pass's queue. The handler does not
					// delete the database row, so the next pass queues it again.
					if (uploadList.size() > 0) {
						final PicEntity picEntity1 = new PicEntity();

						picEntity1.setCaseId(uploadList.get(0).getCaseId());
						picEntity1.setTaskId(uploadList.get(0).getTaskId());
						picEntity1.setCastStatus(uploadList.get(0).getCastStatus());
						picEntity1.setImgLocalPath(uploadList.get(0).getImgLocalPath());
						picEntity1.setImgType(uploadList.get(0).getImgType());
						picEntity1.setFileSize(uploadList.get(0).getFileSize());
						picEntity1.setImgUrl("failed");
						picEntity1.setTime(uploadList.get(0).getTime());
						picEntity1.setRescueType(uploadList.get(0).getRescueType());
						failedList.add(picEntity1);
						uploadList.remove(uploadList.get(0));
					}
					isRunning = false;
				}
				// With the previous row settled, the new head starts. A row that already has an
				// http URL skips the file upload and goes straight to its form post. For a two-row
				// queue, FIRST starts row one, its reply drops it and starts row two, and the
				// second reply empties the queue.
				if ((uploadList.size()) > 0 && !isRunning) {
					isRunning = true;
					PicEntity picEntity = uploadList.get(0);
					if (!TextUtils.isEmpty(picEntity.getImgUrl()) && picEntity.getImgUrl().contains("http")) {
						if (picEntity.getImgType() == 1112) {
							checkCarUpload(picEntity);
						} else {
							orderUpload(picEntity);
						}
					} else {
						uploadFile(picEntity.getImgLocalPath(), picEntity.getImgType());
					}
				}
				// An empty queue with nothing in flight ends the loop, which lets the thread exit
				// and release passLock.
				if (uploadList.size() == 0 && !isRunning) {
					getLooper().quit();
				}

			}
		};

		// Only the signature image types 1111, 1112 and 1113 are picked up.
		List<PicEntity> list = new Select().from(PicEntity.class).where("img_type=? or img_type=? or img_type=?", 1111, 1112, 1113).execute();
		uploadList.clear();
		failedList.clear();
		if (list != null) {
			for (PicEntity picEntity : list) {
				// Rows with an empty local path are neither queued nor deleted; rows whose file is
				// gone are deleted.
				if (!TextUtils.isEmpty(picEntity.getImgLocalPath())) {
					if (!new File(picEntity.getImgLocalPath()).exists()) {
						new Delete().from(PicEntity.class).where("img_local_path=? ", picEntity.getImgLocalPath()).execute();
						Logger.d(TAG, "文件不存在");
					} else {
						uploadList.add(picEntity);
					}
				}
			}
		}
		Logger.d(TAG, "LIST SIZE IS " + uploadList.size());
		if (uploadList.size() > 0) {
			// Config.isfailed is reset to 0 only when a pass has rows. FIRST is queued before
			// loop() starts and is handled as soon as it runs.
			Config.isfailed = 0;
			if (handler != null) {
				handler.sendEmptyMessage(MSG_WHAT_FIRST);
			}
		} else {
			isRunning = false;
			Logger.d(TAG, "无可上传照片");
			// Quitting before loop() makes loop() return at once, so a pass with no rows ends
			// immediately.
			Looper.myLooper().quit();
		}
		Looper.loop();
	}

	private void checkCarUpload(final PicEntity picEntity) {
		// Without a case id the row is deleted and the next row goes on.
		if (TextUtils.isEmpty(picEntity.getCaseId())) {
			new Delete().from(PicEntity.class).where("img_local_path=?", picEntity.getImgLocalPath()).execute();
			if (handler != null) {
				handler.sendEmptyMessage(MSG_WHAT_CONTINUE);
			}
			return;
		}
		CarConditionCheck carConditionCheck = new CarConditionCheck();
		carConditionCheck.setCaseId(picEntity.getCaseId());
		carConditionCheck.setTaskId(picEntity.getTaskId());
		List<Boolean> iscarChecks = SharedPreferencesHelper.getDefaultInstance(this).getBooleanList("com.melberex.rescue.carcheck_" + picEntity.getTaskId());
		// The check fields are filled only when the boolean list for this task has exactly 18
		// entries. Entries 0 to 4 give the five position flags as 1 or 0. The string list for the
		// same task gives the next 13 fields, parsed as integers from indices 0 to 12. Any other
		// size sends only the ids and the sign image.
		if (iscarChecks != null && iscarChecks.size() == 18) {
			if (iscarChecks.get(0)) {
				carConditionCheck.setIsNorthOk(1);
			} else {
				carConditionCheck.setIsNorthOk(0);
			}
			if (iscarChecks.get(1)) {
				carConditionCheck.setIsEastOk(1);
			} else {
				carConditionCheck.setIsEastOk(0);
			}
			if (iscarChecks.get(2)) {
				carConditionCheck.setIsSouthOk(1);
			} else {
				carConditionCheck.setIsSouthOk(0);
			}
			if (iscarChecks.get(3)) {
				carConditionCheck.setIsWestOk(1);
			} else {
				carConditionCheck.setIsWestOk(0);
			}
			if (iscarChecks.get(4)) {
				carConditionCheck.setIsCenterOk(1);
			} else {
				carConditionCheck.setIsCenterOk(0);
			}

			List<String> carselects = SharedPreferencesHelper.getDefaultInstance(this).getStringList("com.melberex.rescue.carcheckselect_" + picEntity.getTaskId());
			carConditionCheck.setIsHubOk(Integer.parseInt(carselects.get(0)));
			carConditionCheck.setHasRemoteKey(Integer.parseInt(carselects.get(1)));
			carConditionCheck.setIsFrontSeatOk(Integer.parseInt(carselects.get(2)));
			carConditionCheck.setIsRearSeatOk(Integer.parseInt(carselects.get(3)));
			carConditionCheck.setIsCarTopOk(Integer.parseInt(carselects.get(4)));
			carConditionCheck.setIsVideoAudioSystemOk(Integer.parseInt(carselects.get(5)));
			carConditionCheck.setHasItemsInCar(Integer.parseInt(carselects.get(6)));
			carConditionCheck.setHasAntenna(Integer.parseInt(carselects.get(7)));
			carConditionCheck.setIsVehInteriorOk(Integer.parseInt(carselects.get(8)));
			carConditionCheck.setIsDashboardOk(Integer.parseInt(carselects.get(9)));
			carConditionCheck.setIsSpareTireOk(Integer.parseInt(carselects.get(10)));
			carConditionCheck.setIsToolOk(Integer.parseInt(carselects.get(11)));
			carConditionCheck.setHasTowingHook(Integer.parseInt(carselects.get(12)));
		}

		// The uploaded URL becomes the sign image whether or not the check fields were filled.
		carConditionCheck.setJisSignNameImage(picEntity.getImgUrl());

		String params = GsonUtils.toJson(carConditionCheck);

		HttpUtils.post("/oms/eworklist/carConditionCheck/add", MyApplication.getInstance().getToken(), params, new ObjectResponseHandler<TaskListResp>(this.getApplicationContext()) {
			@Override
			public void onSuccess(int httpStatusCode, Header[] headers, TaskListResp response) {
				// Only retCode 1 counts as success. Any other code, like an HTTP failure, posts
				// FAILED, and the row is retried on a later pass.
				if (response.getRetCode() == 1) {
					if (handler != null) {
						handler.sendEmptyMessage(MSG_WHAT_CONTINUE);
					}
				} else {
					if (handler != null) {
						handler.sendEmptyMessage(MSG_WHAT_FAILED);
					}
				}
			}

			@Override
			public void onFailure(int httpStatusCode, Header[] headers, String responseBody, Throwable error) {
				super.onFailure(httpStatusCode, headers, responseBody, error);
				if (handler != null) {
					handler.sendEmptyMessage(MSG_WHAT_FAILED);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});

	}

	private void orderUpload(final PicEntity picEntity) {
		// 接口处理 判断接口返回 失败 下次还上传此类型
		if (TextUtils.isEmpty(picEntity.getCaseId())) {
			new Delete().from(PicEntity.class).where("img_local_path=?", picEntity.getImgLocalPath()).execute();
			if (handler != null) {
				handler.sendEmptyMessage(MSG_WHAT_CONTINUE);
			}
			return;
		}
		CarOrderCheck carOrderCheck = new CarOrderCheck();
		carOrderCheck.setCaseId(picEntity.getCaseId());
		carOrderCheck.setTaskId(picEntity.getTaskId());
		// The row's stored time is sent as the user sign date.
		carOrderCheck.setUserSignDateStr(picEntity.getTime());

		SharedPreferencesHelper preferencesHelper = SharedPreferencesHelper.getDefaultInstance(this);
		// The agreement flag for the task defaults to false, so 0 is sent when no flag was stored.
		boolean isAgree = preferencesHelper.getBoolean("com.melberex.rescue.isagree_melberex_rule_" + picEntity.getTaskId(), false);
		if (isAgree) {
			carOrderCheck.setIsUserAgree(1);
		} else {
			carOrderCheck.setIsUserAgree(0);
		}
		// Type 1111 fills the user sign image and 1113 fills the repair sign image; any other type
		// sends neither.
		if (picEntity.getImgType() == 1111) {
			carOrderCheck.setUserSignNameImage(picEntity.getImgUrl());
		} else if (picEntity.getImgType() == 1113) {
			carOrderCheck.setRepairSignNameImage(picEntity.getImgUrl());
		}

		String params = GsonUtils.toJson(carOrderCheck);
		HttpUtils.post("/oms/eworklist/add", MyApplication.getInstance().getToken(), params, new ObjectResponseHandler<TaskListResp>(this.getApplicationContext()) {
			@Override
			public void onSuccess(int httpStatusCode, Header[] headers, TaskListResp response) {
				if (response.getRetCode() == 1) {
					SharedPreferencesHelper preferencesHelper = SharedPreferencesHelper.getDefaultInstance(UploadSignPhotoService.this.getApplicationContext());
					// After a successful post the agreement flag is reset to false, so a later
					// post for the same task sends 0 unless the flag is set again.
					preferencesHelper.putBoolean("com.melberex.rescue.isagree_melberex_rule_" + picEntity.getTaskId(), false);
					if (handler != null) {
						handler.sendEmptyMessage(MSG_WHAT_CONTINUE);
					}
				} else {
					if (handler != null) {
						handler.sendEmptyMessage(MSG_WHAT_FAILED);
					}
				}
			}

			@Override
			public void onFailure(int httpStatusCode, Header[] headers, String responseBody, Throwable error) {
				super.onFailure(httpStatusCode, headers, responseBody, error);
				if (handler != null) {
					handler.sendEmptyMessage(MSG_WHAT_FAILED);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
}
