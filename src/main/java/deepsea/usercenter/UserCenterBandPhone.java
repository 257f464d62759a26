/*
 * Binds a phone number to the current account in two requests. getCodeLogic validates the password
 * and number and posts them with the game and channel codes to "user/phone_bind2". getCodeSuccess
 * then disables the get-code button and runs a 60-second CodeCountdownTimer that counts down on
 * its label. Commit posts the user name, phone and code to "user/phone_bind_verify". While the
 * screen lives, an SmsObserver on the SMS content provider reports to SmsCodeHandler, and
 * onDestroy unregisters it and cancels the timer.
 */
package deepsea.usercenter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.HttpUtil;
import qs921.deepsea.util.ParamBuilder;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.SmsObserver;
import qs921.deepsea.util.ToastUtil;
import qs921.deepsea.util.Utils;

public class UserCenterBandPhone extends BaseUserActivity {
	TextView tvUserName;
	EditText etPhoneInput;
	EditText etCodeInput;
	EditText etPwdInput;
	Button tvGetCode;
	TextView ivPhoneCommit;
	Context context;
	CodeCountdownTimer time;
	boolean isCanSendMsn = false;

	private SmsObserver observer;
	/**
	 * Created at field initialization, so the handler already exists when onCreate passes it to
	 * the observer.
	 */
	private Handler mHandler = new SmsCodeHandler(this);
	String token;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		getRightButton().setVisibility(View.INVISIBLE);
		getTitleView().setText(
				context.getString(ResourceUtil.getStringId(context,
						"nto_sh_band_phone")));
		baseSetContentView(
				ResourceUtil.getLayoutId(this, "nto_sh_user_band_phone"), null);
		etPhoneInput = findViewById(ResourceUtil.getId(this,
				"et_phone_input"));
		etCodeInput = findViewById(ResourceUtil.getId(this,
				"et_code_input"));
		etPwdInput = findViewById(ResourceUtil.getId(this,
				"et_pwd_input"));
		tvGetCode = findViewById(ResourceUtil.getId(this,
				"tv_get_code"));

		tvUserName = findViewById(ResourceUtil.getId(this,
				"tv_band_account_number"));
		ivPhoneCommit = findViewById(ResourceUtil.getId(this,
				"iv_phone_band_commit"));

		tvUserName.setText(GlobalConfig.userName);

		// The observer is registered only when the layout has a code field; passing true also
		// reports changes under child URIs of the SMS provider.
		if (this.etCodeInput != null) {
			this.observer = new SmsObserver(context, mHandler);
			Uri inboxUri = Uri.parse("content://sms");
			context.getContentResolver().registerContentObserver(inboxUri,
					true, observer);
		}

		tvGetCode.setOnClickListener(this);
		ivPhoneCommit.setOnClickListener(this);
	}

	public void onClick(View view) {
		super.onClick(view);
		int viewId = view.getId();
		if (viewId == ResourceUtil.getId(this, "tv_get_code")) {
			getCodeLogic();

		} else if (viewId == ResourceUtil.getId(this, "iv_phone_band_commit")) {
			String username = GlobalConfig.userName;
			String pwd = etPwdInput.getEditableText().toString();
			String phone = etPhoneInput.getEditableText().toString();

			String code = etCodeInput.getEditableText().toString();

			// The user name comes from GlobalConfig, not from an input field.
			if (username == null || username.equals("")) {
				ToastUtil.show(context, context.getString(ResourceUtil
						.getStringId(context, "nto_shsdk_band_need_account")));
				return;
			}

			if (pwd == null || pwd.equals("")) {
				ToastUtil.show(context, context.getString(ResourceUtil
						.getStringId(context, "nto_shsdk_band_need_pwd")));
				return;
			}
			// The password length must be 6 to 15 inclusive: a 6-character password passes and a
			// 16-character one is rejected.
			if (pwd.length() < 6 || pwd.length() > 15) {
				ToastUtil.show(context, context.getString(ResourceUtil
						.getStringId(context, "nto_shsdk_regist_pwd_error")));
				return;
			}

			if (phone == null || phone.equals("")) {
				ToastUtil.show(context, context.getString(ResourceUtil
						.getStringId(context, "nto_shsdk_band_need_phone")));
				return;
			}

			// Only the length is checked: the number must be exactly 11 characters, and the
			// characters themselves are not checked.
			if (phone.length() != 11) {
				ToastUtil.show(
						context,
						context.getString(ResourceUtil.getStringId(context,
								"nto_shsdk_input_right_pwd_tip")));
				return;
			}

			if (code == null || code.equals("")) {
				ToastUtil.show(context, context.getString(ResourceUtil
						.getStringId(context, "nto_shsdk_band_need_code")));
				return;
			}

			// Calling onFinish directly restores the button label and enables it again, and cancel
			// stops further ticks, so a new code can be requested after submitting.
			if (time != null) {
				time.onFinish();
				time.cancel();
			}

			// The verify step sends the user name, phone and code; the password went with the
			// earlier get-code request.
			String params = ParamBuilder.getRegisterAndLoginParams(null,
					new String[] { username, phone, code }, null, true);

			HashMap<String, String> postParam = new HashMap<String, String>();
			postParam.put("param", Utils.getBase64(params));
			HttpUtil.doPostAsync(1, "user/phone_bind_verify",
					postParam, new BandPhoneCallback(this, (Activity) context,
							context.getString(ResourceUtil.getStringId(context,
									"nto_shsdk_band_phone"))));
		}
	}

	/*
	 * 获取验证码的逻辑判断
	 */
	private void getCodeLogic() {
		// Runs the same checks as commit except for the code; changes to one set of checks should
		// be mirrored in the other.
		String username = GlobalConfig.userName;
		String pwd = etPwdInput.getEditableText().toString();
		String phone = etPhoneInput.getEditableText().toString();

		if (username == null || username.equals("")) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(
					context, "nto_shsdk_band_need_account")));
			return;
		}

		if (pwd == null || pwd.equals("")) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(
					context, "nto_shsdk_band_need_pwd")));
			return;
		}
		if (pwd.length() < 6 || pwd.length() > 15) {
			ToastUtil.show(context, context.getString(ResourceUtil
					.getStringId(context, "nto_shsdk_regist_pwd_error")));
			return;
		}

		if (phone == null || phone.equals("")) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(
					context, "nto_shsdk_band_need_phone")));
			return;
		}
		if (phone.length() != 11) {
			ToastUtil.show(
					context,
					context.getString(ResourceUtil.getStringId(context,
							"nto_shsdk_input_right_pwd_tip")));
			return;
		}

		// Unlike the verify request, this one also passes the game and channel codes as a separate
		// leading array.
		String params = ParamBuilder
				.getRegisterAndLoginParams(new String[] { GlobalConfig.gameCode,
						GlobalConfig.channelCode }, new String[] { username, pwd, phone },
						null, true);

		HashMap<String, String> postParam = new HashMap<String, String>();
		postParam.put("param", Utils.getBase64(params));
		HttpUtil.doPostAsync(1, "user/phone_bind2",
				postParam, new GetPhoneCodeCallback(this, (Activity) context,
						context.getString(ResourceUtil.getStringId(context,
								"nto_shsdk_get_phone_code"))));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops SMS change callbacks into a destroyed activity, and cancelling stops
		// ticks that would touch its views.
		if (observer != null) {
			context.getContentResolver().unregisterContentObserver(observer);
		}
		if (time != null) {
			time.cancel();
		}
	}

	/**
	 * The button stays disabled until CodeCountdownTimer.onFinish enables it again after 60000 ms,
	 * with a tick every 1000 ms.
	 */
	final void getCodeSuccess() {
		this.tvGetCode.setEnabled(false);
		this.tvGetCode.setText("60s");
		this.time = new CodeCountdownTimer(60000L, 1000L);
		this.time.start();
	}

	final class CodeCountdownTimer extends CountDownTimer {
		/**
		 * Points to the enclosing activity so the callbacks can update its button and read its
		 * context.
		 */
		private UserCenterBandPhone activity;

		public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			activity = UserCenterBandPhone.this;
		}

		public final void onFinish() {
			this.activity.tvGetCode.setEnabled(true);
			this.activity.tvGetCode.setText(activity.getString(ResourceUtil
					.getStringId(activity.context, "nto_sh_get_code")));
		}

		/**
		 * Integer division truncates: 42300 ms remaining shows the prefix followed by "42s".
		 */
		public final void onTick(long millisUntilFinished) {
			this.activity.tvGetCode.setText(activity.getString(ResourceUtil
					.getStringId(activity.context, "nto_sh_get_code_time"))
					+ millisUntilFinished / 1000L + "s");
		}
	}

}
