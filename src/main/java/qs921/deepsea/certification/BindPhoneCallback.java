/*
 * Handles the server reply to the bind request that BindPhoneDialog sends. Code 0 closes the
 * dialog and shows a success toast, code -1 shows a failure toast, and a network error shows a
 * timeout toast. Every toast reads the static BindPhoneDialog.context, so that dialog must have
 * been constructed first.
 */
package qs921.deepsea.certification;

import android.app.Activity;

import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;

final class BindPhoneCallback extends HttpCallback{
	private BindPhoneDialog dialog;

	BindPhoneCallback(BindPhoneDialog dialog, Activity activity, String message) {
		super(activity,message);
		this.dialog=dialog;
	}


	@Override
	public final void onSuccess(int code, String msg) {
		System.out.println("code="+code+",msg="+msg);
		// Any code other than 0 or -1 leaves the dialog open and shows no message.
		if(code==0){
			dialog.dismiss();
			ToastUtil.show(BindPhoneDialog.context, BindPhoneDialog.context.getString(ResourceUtil.getStringId(BindPhoneDialog.context, "nto_sh_id_certification_suc")));
		
			
		}else if(code==-1){
			ToastUtil.show(BindPhoneDialog.context, BindPhoneDialog.context.getString(ResourceUtil.getStringId(BindPhoneDialog.context, "nto_shsdk_band_phone_fail")));
		}
		
	}


	@Override
	public final void onError(int code, String msg) {
		ToastUtil.show(BindPhoneDialog.context, BindPhoneDialog.context.getString(ResourceUtil.getStringId(BindPhoneDialog.context, "nto_shsdk_request_time_out_tip")));
		
	}
	
	
}
