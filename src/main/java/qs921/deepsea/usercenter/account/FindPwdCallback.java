/*
 * Turns the server reply to a password-recovery request into a toast and forwards the result code
 * to the ResultListener.
 */
package qs921.deepsea.usercenter.account;

import android.app.Activity;
import android.content.Context;

import qs921.deepsea.util.HttpCallback;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;

final  class FindPwdCallback extends HttpCallback{
    /**
     * Holds either "mail" or "phone", as chosen by AccountActions.findpwd; it only selects which
     * success message is shown.
     */
    private String contactType;
    private Context context;
    private ResultListener listener;
    FindPwdCallback(Activity activity, String loading,String contactType,Context context,ResultListener listener) {
        super(activity, loading);
        this.contactType = contactType;
        this.context = context;
        this.listener = listener;;
    }

    /**
     * On code 0, the message depends on contactType. Codes -1, -2, -10 and -11 each have their own
     * message, and any other code shows nothing. Every code, listed or not, still goes to the
     * listener; code 5, for example, silently reports 5.
     */
    @Override
    public final void onSuccess(int code, String param) {
        System.out.println("code="+code+",msg="+param);
        if(code==0){
            if(contactType.equals("mail")){
                ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,"nto_shsdk_find_pwd_mail")));
            }else if(contactType.equals("phone")){
                ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,"nto_shsdk_find_pwd_phone")));
            }
        }else if(code==-1){
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,"nto_shsdk_find_pwd_fail")));
        }else if(code==-2){
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,"nto_shsdk_find_pwd_param_error")));
        }else if(code==-10){
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,"nto_shsdk_find_pwd_email_error")));
        }else if(code==-11){
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,"nto_shsdk_find_pwd_phone_error")));
        }
        listener.requestResult(code);
    }

    /**
     * Shows only the timeout toast; the listener is not called, so no code is reported for a
     * failed request.
     */
    @Override
    public final void onError(int code, String msg) {
        ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,"nto_shsdk_request_time_out_tip")));
    }
}
