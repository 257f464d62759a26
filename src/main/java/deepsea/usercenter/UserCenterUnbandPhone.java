/*
 * Screen for unbinding the current phone with an SMS code. When the token is not empty, the
 * get-code view posts uid, phone and token to userExt/unPhone2. getCodeSuccess then disables that
 * view and runs a 60-second CodeCountDownTimer that updates its text each second and re-enables it
 * at the end. Commit posts the token and the typed code to userExt/unPhoneVerify, and onDestroy
 * cancels any running timer.
 */
package deepsea.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.HttpUtil;
import qs921.deepsea.util.ParamBuilder;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.Utils;

public class UserCenterUnbandPhone extends BaseUserActivity{
	
	private TextView tvPhone;
	private EditText etCode;
	private TextView tvGetCode;
	private TextView ivCommit;
	private TextView tvAcccount;
	/**
	 * Set in onCreate; the timer uses it to look up its strings, so it must be set before a
	 * countdown starts.
	 */
	Activity act;
	
	String pin;
	CodeCountDownTimer time;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getRightButton().setVisibility(View.INVISIBLE);
		getTitleView().setText(getString(ResourceUtil.getStringId(this, "nto_shsdk_sure_unband_phone")));
		baseSetContentView(ResourceUtil.getLayoutId(this, "nto_sh_user_unbind_phone"), null);
		act = this;
		
		tvPhone = findViewById(ResourceUtil.getId(this, "tv_unband_phone_number"));
		tvAcccount = findViewById(ResourceUtil.getId(this, "tv_unband_account_number"));
		tvGetCode = findViewById(ResourceUtil.getId(this, "tv_unband_get_code"));
		etCode = findViewById(ResourceUtil.getId(this, "et_unband_code_input"));
		ivCommit = findViewById(ResourceUtil.getId(this, "usercenter_unband_commit"));
		
		ivCommit.setOnClickListener(this);
		tvGetCode.setOnClickListener(this);
		tvPhone.setText(GlobalConfig.phone);
		tvAcccount.setText(GlobalConfig.userName);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == ResourceUtil.getId(this, "tv_unband_get_code")) {
			getCodeRequest(GlobalConfig.token);
		}else if (v.getId() == ResourceUtil.getId(this, "usercenter_unband_commit")) {
			unBandPhoneRequest(GlobalConfig.token);
		}
		
	}
	
	private void unBandPhoneRequest(String token) {
		// The code is sent as typed and no local check is made, so an empty field is still posted.
		pin = etCode.getEditableText().toString();
		String param = ParamBuilder.getDecodeParams(new String[]{token, pin});
		HashMap<String, String> map = new HashMap<String,String>();
		map.put("param", Utils.getBase64(param));
		HttpUtil.doPostAsync(1, "userExt/unPhoneVerify", map, new UnbandPhoneCallback(this, this,
				getString(ResourceUtil.getStringId(this, "nto_shsdk_band_unphone"))));
	}
	
	public void getCodeRequest(String token) {
		// An empty token sends nothing and gives no feedback; the request itself reads
		// GlobalConfig.token rather than this argument.
		if (token.equals("")) {
			return;
		}else {
			String params = ParamBuilder.getDecodeParams(new String[]{GlobalConfig.uid, GlobalConfig.phone, GlobalConfig.token});
			HashMap<String, String> map = new HashMap<String,String>();
			map.put("param", Utils.getBase64(params));
			HttpUtil.doPostAsync(1, "userExt/unPhone2", map, new UnbandPhoneCodeCallback(this, this,
					getString(ResourceUtil.getStringId(this, "nto_shsdk_get_phone_code"))));
		}
	}
	
	/**
	 * Package-private; the countdown starts only when this is called, not when the request is
	 * sent.
	 */
	final void getCodeSuccess() {
		tvGetCode.setEnabled(false);
		tvGetCode.setText("60s");
		// 60000 ms in steps of 1000 ms gives about one tick per second.
		time = new CodeCountDownTimer(60 * 1000 , 1000);
		time.start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (time != null) {
			// Stops ticks from updating the views of a destroyed activity.
			time.cancel();
		}
	}

	final class CodeCountDownTimer extends CountDownTimer{
		private UserCenterUnbandPhone phone;
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			// Keeps the enclosing activity for its views and strings.
			this.phone = UserCenterUnbandPhone.this;
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			// Seconds are truncated: 59999 ms left shows 59s after the label.
			phone.tvGetCode.setText(phone.getString(ResourceUtil.getStringId(phone.act, "nto_sh_get_code_time")) + millisUntilFinished / 1000 + "s");
			
		}

		@Override
		public final void onFinish() {
			// Re-enabled so a new code can be requested.
			phone.tvGetCode.setEnabled(true);
			phone.tvGetCode.setText(phone.getString(ResourceUtil.getStringId(phone.act, "nto_sh_get_code")));
		}
		
	}
}
