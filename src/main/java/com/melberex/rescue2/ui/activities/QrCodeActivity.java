/*
 * Displays a payment QR code for a rescue case, with its method label and cost, and keeps checking
 * the payment state until it is paid. The QrcodeResp comes from the launching intent or, after
 * recreation, from the saved bundle, together with an expected destination latitude and longitude;
 * createQrCode draws its qrcode string and formats its amount. While the activity is resumed a
 * Timer fires every five seconds, and the handler turns each tick into a searchTradeState request
 * on the main thread; a paid status sets RESULT_OK and finishes. Tapping refresh posts a
 * createQrcode request whose response replaces qrcodeResp and redraws the code.
 */
package com.melberex.rescue2.ui.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.activeandroid.query.Select;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.CreateQrcode;
import com.melberex.rescue2.entities.request.SearchTradeState;
import com.melberex.rescue2.entities.response.QrcodeResp;
import com.melberex.rescue2.entities.response.SearchTradeStateResp;
import com.melberex.rescue2.utils.QrCodeUtil;
import com.google.zxing.WriterException;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class QrCodeActivity extends BaseActivity {


    TextView mTvPayType;
    ImageView mIvQrcode;
    TextView mTvCost;
    TextView mTvRefresh;
    /**
     * Shared by every step: onClick, the timer poll and refresh all read caseId or method from it,
     * and refresh replaces it with each successful response. It must be non-null before initView
     * runs.
     */
    QrcodeResp qrcodeResp;
    /**
     * A new Timer is built in every onResume, because a cancelled Timer cannot schedule tasks
     * again.
     */
    Timer timer;
    RefreshTask myTask;
    // polls the payment state on each timer tick
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception thrown while building or sending the poll request is printed and
            // swallowed here, so it does not leave handleMessage.
            try {
                searchTradeState();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


  private Unbinder unbinder;
  /**
   * Kept as strings and parsed to double only inside refresh; if either one is empty, no
   * destination point is sent.
   */
  String expectedDestinationLon;
  String expectedDestinationLat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
      unbinder = ButterKnife.bind(this);
        // A null bundle means a fresh start, so values come from the intent; otherwise the saved
        // response and coordinates are restored and the code is redrawn without contacting the
        // server.
        if(savedInstanceState == null) {
          initValue();
        } else {
          qrcodeResp = savedInstanceState.getParcelable("data");
          expectedDestinationLat = savedInstanceState.getString("expectedDestinationLat");
          expectedDestinationLon = savedInstanceState.getString("expectedDestinationLon");
          createQrCode();
        }
        // Runs on both paths and needs qrcodeResp already set, since it reads the payment method.
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three keys must match the ones read back in onCreate.
        outState.putParcelable("data", qrcodeResp);
        outState.putString("expectedDestinationLat", expectedDestinationLat);
        outState.putString("expectedDestinationLon", expectedDestinationLon);
    }



    void initValue() {
        // The transfer list is read by position: the response at index 0, then latitude and
        // longitude as strings.
        List objects = getTransferDataBundle(getIntent());
        if(objects != null && objects.size() > 0) {
            qrcodeResp = (QrcodeResp) objects.get(0);
            expectedDestinationLat = (String) objects.get(1);
            expectedDestinationLon = (String) objects.get(2);
        }
        // A missing caseId or a negative method is treated as bad input: a toast is shown and the
        // activity finishes before any code is drawn.
        if(TextUtils.isEmpty(qrcodeResp.getCaseId()) || qrcodeResp.getMethod() < 0) {
            toast("异常");
            finish();
            return;
        }
        createQrCode();
    }
    void createQrCode() {
        try {
            Bitmap bitmap = QrCodeUtil.createQrCode(qrcodeResp.getQrcode());
            mIvQrcode.setImageBitmap(bitmap);
            double aDouble = Double.valueOf(qrcodeResp.getAmount());
            // The pattern 0.00 always prints two decimals, so an amount of 12.5 shows as 12.50 and
            // 8 as 8.00.
            DecimalFormat decimalFormat=new DecimalFormat("0.00");
            mTvCost.setText("费用："+decimalFormat.format(aDouble)+" 元");
        } catch (WriterException e) {
            e.printStackTrace();
            toast("二维码生成失败");
        }
    }
   void initView() {
       // Methods 1 and 2 pick the two labels; any other value leaves the title and label
       // unchanged.
       if(qrcodeResp.getMethod() == 1) {
           setTitle("支付宝支付");
           mTvPayType.setText("支付宝");
       } else if(qrcodeResp.getMethod() == 2) {
           setTitle("微信支付");
           mTvPayType.setText("微信");
       }
   }

    /**
     * Called by the refresh view's click; it requests a new code for the current payment method.
     */
    public void onClick(){
        refresh(qrcodeResp.getMethod());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first poll fires five seconds after resume and then every five seconds; the task
        // runs on the timer's own thread, so it only posts to handler, and the request starts on
        // the main thread.
        timer = new Timer();
        myTask = new RefreshTask();
        timer.schedule(myTask, 5000, 5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the activity is in the background; onResume starts a fresh timer.
        timer.cancel();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    public class RefreshTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }

    public class RefreshTask2 extends TimerTask {
        @Override
        public void run() {
            handler2.sendEmptyMessage(0);
        }
    }


    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refresh(qrcodeResp.getMethod());
        }
    };

    void refresh(final int method) {

    CreateQrcode createQrcode = new CreateQrcode();
        createQrcode.setCaseId(qrcodeResp.getCaseId());
        createQrcode.setPaymentMethod(method);

        // Looks up stored pictures for this case with img_type 2 and uses the first one's latitude
        // and longitude as the arrival point; with no match the request carries no arrival point.
        List<PicEntity> record = new Select().from(PicEntity.class).where("case_id=? and img_type=?", qrcodeResp.getCaseId(),2).execute();
        if(record != null && record.size() > 0) {
            CreateQrcode.ArrivePoint arrivePoint = new CreateQrcode.ArrivePoint();
            arrivePoint.setLat(record.get(0).getLatitude());
            arrivePoint.setLon(record.get(0).getLongitude());
            // Both points are tagged wgs84 as their coordinate system.
            arrivePoint.setType("wgs84");
            createQrcode.setArrivePoint(arrivePoint);
        }
        if(!TextUtils.isEmpty(expectedDestinationLat) && !TextUtils.isEmpty(expectedDestinationLon)) {
            CreateQrcode.DestPoint destPoint = new CreateQrcode.DestPoint();
            destPoint.setLat( Double.parseDouble(expectedDestinationLat));
            destPoint.setLon(Double.parseDouble(expectedDestinationLon));
            destPoint.setType("wgs84");
            createQrcode.setDestPoint(destPoint);
        }
        HttpUtils.post("/pay/rescueOrder/createQrcode", MyApplication.getInstance().getToken(), GsonUtils.toJson(createQrcode), new ObjectResponseHandler<QrcodeResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, QrcodeResp result) {
                // retCode 1 returns a fresh code that replaces qrcodeResp and is redrawn; retCode
                // 2 means payment is already done, so the activity closes with RESULT_OK; any
                // other code shows the server's message.
                if(result.getRetCode() == 1) {
                    qrcodeResp =  result;
                    createQrCode();
                } else if(result.getRetCode() == 2) {
                    toast("支付成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast(result.getRetMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    // The failure body is parsed as a BaseResp to show the server's message; if
                    // parsing throws, the generic error text is shown instead.
                    BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                    toast(baseResp.getRetMsg());
                } catch (Exception e) {
                    e.toString();
                    toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    void searchTradeState() {
       SearchTradeState req = new SearchTradeState();
        // caseId is appended to the path, and the body is a SearchTradeState with no fields set.
        HttpUtils.post("/pay/rescueOrder/searchTradeState/" + qrcodeResp.getCaseId(), MyApplication.getInstance().getToken(), GsonUtils.toJson(req), new ObjectResponseHandler<SearchTradeStateResp>(getApplicationContext()) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SearchTradeStateResp result) {
                if(result.getRetCode() == 1) {
                    // Only status 2 counts as paid; any other status keeps the activity open for
                    // the next tick.
                    if(result.getStatus() == 2) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Unlike refresh, a parsable error body shows nothing here; only a body that fails
                // to parse triggers the generic toast.
                try {
                    BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                } catch (Exception e) {
                    e.toString();
                    toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }

        });
    }
}
