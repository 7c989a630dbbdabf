/*
 * Lets the signed-in user edit their real name and mobile number, and shows their role. On
 * creation the views are bound and filled from the in-memory user held by MyApplication. onClick
 * validates the input, shows progress and posts the change with the session token. On retCode 1
 * the in-memory user is updated and the activity finishes with RESULT_OK; otherwise the server
 * message is shown. onDestroy releases the view bindings.
 */
package com.melberex.rescue2.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.ModifyMyUserInfo;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

public class ModifyUserInfoActivity extends BaseActivity {

	private static final String TAG="ModifyUserInfoActivity";

	EditText mEtName;
	EditText mEtPhone;
	TextView mTvRole;
	private Unbinder unbinder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_user_info);
		// Binding must come before intView, because intView writes to the bound fields.
		unbinder = ButterKnife.bind(this);
		intView();
	}

	void intView(){
		setTitle("修改个人信息");
		mEtName.setText(MyApplication.getInstance().getUser_2().getRealName());
		mEtPhone.setText(MyApplication.getInstance().getUser_2().getMobilePhone());
		// When the preference key is absent the default -1 is returned, which falls into the else
		// branch.
		int role=SharedPreferencesHelper.getDefaultInstance(mContext).getInt("com.melberex.rescue.CURRENT_ROLE", -1);
		// role 6 is the rescue technician, everything else is shown as dispatcher
		if(role==6){
			mTvRole.setText("救援技师");
		}else {
			mTvRole.setText("调度员");
		}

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
		unbinder.unbind();
	}
	
	/**
	 * Checks run name first, then phone, and stop at the first error shown on its field, so no
	 * request is sent while any check fails.
	 */
	public void onClick(View view){
		if(view.getId()!=R.id.btn_save){
			return;
		}
		final String name=mEtName.getText().toString().trim();
		if(TextUtils.isEmpty(name)){
			mEtName.setError("请输入姓名");
			return;
		}else if(name.length()>30){
			mEtName.setError("名字过长，请简写");
			return;
		}
		final String phone=mEtPhone.getText().toString().trim();
		if(TextUtils.isEmpty(phone)){
			mEtPhone.setError("请输入手机号");
			return;
		}
		// The progress indicator shown here is dismissed only in the response handler's onFinish.
		showProgress();
		
		ModifyMyUserInfo body=new ModifyMyUserInfo();
		body.setAcctId(MyApplication.getInstance().getUser_2().getAcctId());
		body.setRealName(name.trim());
		body.setMobilePhone(phone.trim());
		
		HttpUtils.post("/oms/acct/modify", MyApplication.getInstance().getToken(), GsonUtils.toJson(body), new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					BaseResp result) {
				// Only retCode 1 counts as success, and only then are the cached user values
				// overwritten. This keeps the cache in line with what the server accepted.
				if(result.getRetCode()==1){
					// name and phone are final locals captured at submit time, so later edits to
					// the fields do not change what is stored.
					MyApplication.getInstance().getUser_2().setRealName(name);
					MyApplication.getInstance().getUser_2().setMobilePhone(phone);
					ModifyUserInfoActivity.this.toast("修改成功");
					ModifyUserInfoActivity.this.setResult(RESULT_OK);
					ModifyUserInfoActivity.this.finish();
				}else{
					ModifyUserInfoActivity.this.toast(result.getRetMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				try{
					// Tries to read the error body as a BaseResp to show the server's message. Any
					// exception, including a null result, falls back to the generic unknown_error
					// text.
					BaseResp result = GsonUtils.fromJson(responseString, BaseResp.class);
					ModifyUserInfoActivity.this.toast(result.getRetMsg());
				}catch(Exception e){
					e.toString();
					ModifyUserInfoActivity.this.toast(ModifyUserInfoActivity.this.getString(R.string.unknown_error));
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Progress is dismissed here, not in onSuccess or onFailure, so both outcomes
				// share one place.
				ModifyUserInfoActivity.this.dismissProgress();
			}
		});
	}
	
}
