/*
 * Handles the reply to the real-name request that RealNameDialog sends. Code 0 closes the dialog
 * with a success toast, code -1 shows a failure toast, and a network error shows a timeout toast.
 * Every toast reads the static RealNameDialog.context.
 */
package qs921.deepsea.certification;

import android.app.Activity;

import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;

final class RealNameCallback extends HttpCallback{
	private RealNameDialog dialog;
	
	 RealNameCallback(RealNameDialog dialog,Activity activity, String message) {
		super(activity,message);
		this.dialog=dialog;
		
	}

	@Override
	public final void onSuccess(int code, String msg) {
		System.out.println("code="+code+",msg="+msg);
		// Any code other than 0 or -1 leaves the dialog open and shows no message.
		if(code==0){
			dialog.dismiss();
			ToastUtil.show(RealNameDialog.context, RealNameDialog.context.getString(ResourceUtil.getStringId(RealNameDialog.context, "nto_sh_id_certification_suc")));
			
		}else if(code==-1){
			ToastUtil.show(RealNameDialog.context, RealNameDialog.context.getString(ResourceUtil.getStringId(RealNameDialog.context, "nto_sh_id_certification_fail_tip")));
		}
		
	}

	@Override
	public final void onError(int code, String msg) {
		ToastUtil.show(RealNameDialog.context, RealNameDialog.context.getString(ResourceUtil.getStringId(RealNameDialog.context, "nto_shsdk_request_time_out_tip")));
		
	}

}
