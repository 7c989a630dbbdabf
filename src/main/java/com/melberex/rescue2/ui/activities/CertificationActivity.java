/*
 * Real-name certification screen where the user enters a name and an ID card number and chooses
 * whether their information may be shared with an insurer. onCreate binds the views and then runs
 * intView, which reads the cached user from MyApplication. For an already validated user, intView
 * hides the certification controls and restores the sharing choice saved in preferences under a
 * per-account key. Taps go to onClick: the label calls submit with the opposite choice, while the
 * button calls attemptCertification. attemptCertification posts the Base64-encoded details and, on
 * success, marks the user validated and finishes with RESULT_OK. Both request callbacks check
 * views for null because onDestroy unbinds them.
 */
package com.melberex.rescue2.ui.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.User;
import com.melberex.rescue2.entities.request.AppCertification;
import com.melberex.rescue2.entities.response.CurrentDayResp;
import com.melberex.rescue2.entities.response.LoginResp;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

public class CertificationActivity extends BaseActivity {
    private static final String TAG = CertificationActivity.class.getSimpleName();
    EditText mEdtName;
    EditText mEdtCard;
    TextView mTvdata;
    LinearLayout mLlcertificationAgree1;
    RadioGroup mCertificationRadioGroup;
    RadioButton radioButtonAgree;
    RadioButton radioButtonDisagree;
    LinearLayout mLlcertificationAgree2;
    TextView mTvcertificationAgreeLabel;
    Button mBtnCertification;
    /**
     * Only 1 (agree) and 0 (disagree) are ever assigned; it stays 1 unless preferences or the
     * radio group change it.
     */
    private int grantSendToInsure = 1;              //是否同意共享信息给保险公司

    private SharedPreferencesHelper sharedPreferencesHelper;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        // Must run before intView, which dereferences the bound fields immediately.
        unbinder = ButterKnife.bind(this);
        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(this);
        intView();
    }

    void intView() {
        setTitle("实名认证");
        // 如果已经认证直接隐藏认证按钮和相关提示
        if (MyApplication.getInstance().getUser_2().getJisValidStatus() == 1) {
            mBtnCertification.setVisibility(View.GONE);
            mTvdata.setVisibility(View.GONE);
            mLlcertificationAgree1.setVisibility(View.GONE);
            mLlcertificationAgree2.setVisibility(View.VISIBLE);
            // The key is a fixed prefix plus the account id, so each account on the device keeps
            // its own choice; with nothing stored it defaults to 1.
            grantSendToInsure = sharedPreferencesHelper.getInt("com.melberex.rescue.iscertificationagree_" + MyApplication.getInstance().getUser_2().getAcctId(), 1);
            // A stored value other than 0 or 1 leaves both radio buttons unchecked and the label
            // unchanged.
            if (grantSendToInsure == 1) {
                radioButtonAgree.setChecked(true);
                // Html.fromHtml renders the underline and red font tags; the label offers the
                // opposite setting, which is what tapping it sends.
                mTvcertificationAgreeLabel.setText(Html.fromHtml(getString(R.string.certifacarion_tarming) + "您已同意。设为<u><font color='red'>不同意</font></u>"));
            } else if (grantSendToInsure == 0) {
                radioButtonDisagree.setChecked(true);
                mTvcertificationAgreeLabel.setText(Html.fromHtml(getString(R.string.certifacarion_tarming) + "您已不同意。设为<font color='red'>同意</font>"));
            }
        }
        // Filled whether or not the user is validated; an empty or null value leaves the field as
        // laid out.
        String realName = MyApplication.getInstance().getUser_2().getJisRealName();
        if (!TextUtils.isEmpty(realName)) {
            mEdtName.setText(realName);
        }
        String idcardNo = MyApplication.getInstance().getUser_2().getJisIdcardNo();
        if (!TextUtils.isEmpty(idcardNo)) {
            mEdtCard.setText(idcardNo);
        }
        // Registered after the setChecked calls above, so restoring the saved state does not fire
        // it and only user changes update the field.
        mCertificationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only changes the local value; nothing reaches the server until the button or
                // label is tapped.
                switch (checkedId) {
                    case R.id.rb_certification_agree: {
                        grantSendToInsure = 1;
                        break;
                    }
                    case R.id.rb_certification_disagree: {
                        grantSendToInsure = 0;
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    public void onClick(View v) {
        // Reached through the listeners installed by the binder, for the label and button ids
        // only.
        switch (v.getId()) {
            case R.id.tv_certification_agree_label: {
                // Sends the inverse of the current state: 1 becomes submit(0) and 0 becomes
                // submit(1); the local state changes only once the server answers.
                if (grantSendToInsure == 1)
                    submit(0);
                else if (grantSendToInsure == 0)
                    submit(1);
            }
            break;
            case R.id.btn_certification: {
                attemptCertification();
            }
            break;
            default:
                break;
        }
    }

    /**
     * isAgree is final so the anonymous handler can read it when the response arrives.
     */
    private void submit(final int isAgree) {
        // The new value travels as a query parameter on a GET authorised with the session token.
        String url = "/oms/user/jis/grantSendToInsure?value=" + isAgree;
        HttpUtils.get(url, MyApplication.getInstance().getToken(), new ObjectResponseHandler<CurrentDayResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, CurrentDayResp response) {
                // The new state is taken from isAgree, the value the server accepted.
                if (isAgree == 0) {
                    CertificationActivity.this.grantSendToInsure = 0;
                    sharedPreferencesHelper.putInt("com.melberex.rescue.iscertificationagree_" + MyApplication.getInstance().getUser_2().getAcctId(), CertificationActivity.this.grantSendToInsure);
                    // The response can arrive after onDestroy has nulled the view, hence the
                    // check; the field and preference are updated regardless.
                    if (mTvcertificationAgreeLabel != null)
                        mTvcertificationAgreeLabel.setText(Html.fromHtml(CertificationActivity.this.getString(R.string.certifacarion_tarming) + "您已不同意。设为<u><font color='red'>同意</font></u>"));
                } else if (isAgree == 1) {
                    CertificationActivity.this.grantSendToInsure = 1;
                    sharedPreferencesHelper.putInt("com.melberex.rescue.iscertificationagree_" + MyApplication.getInstance().getUser_2().getAcctId(), CertificationActivity.this.grantSendToInsure);
                    if (mTvcertificationAgreeLabel != null)
                        mTvcertificationAgreeLabel.setText(Html.fromHtml(CertificationActivity.this.getString(R.string.certifacarion_tarming) + "您已同意。设为<u><font color='red'>不同意</font></u>"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    // The failure body is parsed for its message; if parsing or the lookup throws,
                    // the exception is caught and only the stack trace is printed, with no toast.
                    BaseResp error = GsonUtils.fromJson(responseString, BaseResp.class);
                    CertificationActivity.this.toast(error.getRetMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void attemptCertification() {
        // Trimmed so input made only of whitespace counts as empty.
        String name = mEdtName.getText().toString().trim();
        String card = mEdtCard.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            toast("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(card)) {
            toast("请输入用户名");
            return;
        }
        showProgress();
        // Disabled for the request's duration and re-enabled in onFinish, so repeated taps cannot
        // start overlapping requests.
        mBtnCertification.setEnabled(false);
        AppCertification certification = new AppCertification();
        certification.setAcctId(MyApplication.getInstance().getUser_2().getAcctId());
        certification.setRealName(name);
        certification.setIdcardNo(card);
        // Sends the current radio choice, so the user can pick agree or disagree before
        // certifying.
        certification.setGrantSendToInsure(grantSendToInsure);

        String json = GsonUtils.toJson(certification);
        // The JSON bytes are Base64-encoded with NO_WRAP, so the body has no line breaks; every 3
        // input bytes become 4 characters, e.g. a 30-byte JSON string becomes 40.
        String base64Str = new String(Base64.encode(json.getBytes(), Base64.NO_WRAP));
        HttpUtils.post("/oms/user/jis/nameIdcardValid", MyApplication.getInstance().getToken(), base64Str, new ObjectResponseHandler<LoginResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, LoginResp loginResp) {
                //当验证成功的时候 进行页面跳转
                if (loginResp.getRetCode() == 1) {
                    // Saved under the same per-account key intView reads, so reopening the screen
                    // shows this choice.
                    sharedPreferencesHelper.putInt("com.melberex.rescue.iscertificationagree_" + MyApplication.getInstance().getUser_2().getAcctId(), grantSendToInsure);
                    User user = MyApplication.getInstance().getUser_2();
                    // Updating the cached user makes intView take the validated branch the next
                    // time the screen opens.
                    user.setJisValidStatus(1);
                    MyApplication.getInstance().setUser(user);
                    // RESULT_OK tells the launching screen that certification succeeded.
                    CertificationActivity.this.setResult(RESULT_OK);
                    CertificationActivity.this.finish();
                } else {
                    // Any retCode other than 1 shows the server's message and keeps the screen
                    // open for another try.
                    CertificationActivity.this.toast(loginResp.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    BaseResp error = GsonUtils.fromJson(responseString, BaseResp.class);
                    // Whatever the body contains, the user is shown the generic unknown-error
                    // string.
                    CertificationActivity.this.toast(CertificationActivity.this.getString(R.string.unknown_error));
                } catch (Exception e) {
                    e.toString();
                    CertificationActivity.this.toast(CertificationActivity.this.getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish can run after unbind has nulled the button, hence the check.
                if (mBtnCertification != null)
                    mBtnCertification.setEnabled(true);
                // Runs after success or failure, so the progress shown before the request is
                // dismissed either way.
                CertificationActivity.this.dismissProgress();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super; it clears the bound fields and click listeners, which is why the
        // network callbacks test views for null.
        unbinder.unbind();
    }
}
