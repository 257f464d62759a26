/*
 * Dialog for binding a phone number with an SMS code. One tap requests a code for an 11-character
 * number, another sends the number and code to bind, and the rest close the dialog or switch to a
 * dialog from FragmentFactory. Each request carries GlobalConfig gameCode, channelCode and token,
 * built by ParamBuilder and Base64-encoded into a single "param" field. BindPhoneCodeCallback or
 * BindPhoneCallback handles the result. The view fields and context are static; the constructor
 * sets context, but the views must be assigned elsewhere before any click. context is cast to
 * Activity when a request is sent, so it must be an Activity.
 */
package qs921.deepsea.certification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import qs921.deepsea.SecondUi.fragment.FragmentFactory;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.HttpUtil;
import qs921.deepsea.util.ParamBuilder;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;
import qs921.deepsea.util.Utils;
import qs921.deepsea.util.widget.ColorButton;

public final class BindPhoneDialog extends Dialog implements View.OnClickListener {
	
	public static BindPhoneDialog instance;
	
	static Context context;
	public static ImageView closeView;
	public static EditText phoneInput;
	public static EditText codeInput;
	public static TextView getCodeView;
	public static ColorButton confirmButton;
	public static ColorButton cancelButton;
	public static TextView switchModeView;
	
	
	public BindPhoneDialog(Context context, int themeResId)
	{
		super(context, themeResId);
		BindPhoneDialog.context = context;
	}

	/**
	 * Null until startCodeTimer runs, which is why the confirm branch checks it before touching
	 * it.
	 */
	CodeCountDownTimer codeTimer;

	// 禁用获取验证码按钮并开始60秒倒计时
	static void startCodeTimer(BindPhoneDialog dialog) {
		getCodeView.setEnabled(false);
		getCodeView.setText("60s");
		// The inner timer class needs an enclosing dialog, hence dialog.new; it runs 60000 ms with
		// a tick every 1000 ms.
		dialog.codeTimer = dialog.new CodeCountDownTimer(60000L, 1000L);
		dialog.codeTimer.start();
	}
	
	@Override
	public final void onClick(View view) {
	// The code request is sent only for a non-empty number of exactly 11 characters; a
	// 10-character entry stops at the length check with a toast.
	if (view.getId() == ResourceUtil.getId(context, "tv_get_code")) {
		String phone = phoneInput.getEditableText().toString();
		if(phone==null||phone.equals("")){
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "nto_shsdk_band_need_phone")));
			return ;
		}
		if(phone.length()!=11){
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "nto_shsdk_input_right_pwd_tip")));
			return ;
		}
		// The phone goes in the second array with no third array and the flag true; the bind
		// request below adds the code as a third array and passes false.
		String params = ParamBuilder.getRegisterAndLoginParams(new String[] { GlobalConfig.gameCode, GlobalConfig.channelCode, GlobalConfig.token }, new String[] { phone }, null, true);

		HashMap<String, String> postParam = new HashMap<String, String>();
		postParam.put("param", Utils.getBase64(params));
		
		String message = context.getString(ResourceUtil.getStringId(context, "nto_shsdk_get_phone_code"));
				// The countdown starts in BindPhoneCodeCallback (startCodeTimer) once the server
				// accepts the request, which locks the button.
				HttpUtil.doPostAsync(1, "userExt/bind_phone_pin", postParam, new BindPhoneCodeCallback(this,(Activity) context, message));
	}else if(view.getId() == ResourceUtil.getId(context, "tv_switch_mode")){
		dismiss();
		new FragmentFactory(context).Create().show();
		
	}else if(view.getId() == ResourceUtil.getId(context, "bt_uncer")){
		dismiss();
	}else if(view.getId() == ResourceUtil.getId(context, "bt_cer")){
		String phone = phoneInput.getEditableText().toString();
		String code = codeInput.getEditableText().toString();
		// Binding requires an 11-character number and a non-empty code; any failed check shows a
		// toast and sends nothing.
		if(phone.length()!=11){
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "nto_shsdk_input_right_pwd_tip")));
			return ;
		}
		if(phone==null||phone.equals("")){
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "nto_shsdk_band_need_phone")));
			return ;
		}
		if(code==null||code.equals("")){
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "nto_shsdk_band_need_code")));
			return ;
		}
		// Calling onFinish directly re-enables the code button and restores its label, and cancel
		// then stops further ticks, before the bind request goes out.
		if(codeTimer!=null){
			codeTimer.onFinish();
			codeTimer.cancel();
		}
		String params = ParamBuilder.getRegisterAndLoginParams(new String[] { GlobalConfig.gameCode, GlobalConfig.channelCode, GlobalConfig.token }, new String[] { phone }, new String[]{code}, false);

		HashMap<String, String> postParam = new HashMap<String, String>();
		postParam.put("param", Utils.getBase64(params));
		
		String message = context.getString(ResourceUtil.getStringId(context, "nto_shsdk_band_phone"));
				HttpUtil.doPostAsync(1, "userExt/act_bind_phone", postParam, new BindPhoneCallback(this,(Activity) context, message));
				
	}else if(view.getId() == ResourceUtil.getId(context, "iv_close")){
		
			dismiss();
	}
	}

	/**
	 * Countdown that writes the remaining whole seconds into the static getCodeView on each tick,
	 * then re-enables it with the normal label when it finishes.
	 */
	final class CodeCountDownTimer extends CountDownTimer {   
		  
	    public CodeCountDownTimer(long millisInFuture, long countDownInterval) {   
	        // 参数millisInFuture表示总时间，countDownInterval表示间隔时间   
	        super(millisInFuture, countDownInterval);   
	    }   
	  
	    @Override   
	    public final void onTick(long millisUntilFinished) {   
	        // Integer division drops the fraction, so 45300 ms left shows "45s".
	        getCodeView.setText((millisUntilFinished / 1000) + "s");   
	    }   
	  
	    @Override   
	    public final void onFinish() {   
			getCodeView.setEnabled(true);
	        getCodeView.setText(context.getString(ResourceUtil.getStringId(context, "nto_sh_get_code")));   
	    }   
	}   
}
