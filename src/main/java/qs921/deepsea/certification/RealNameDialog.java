/*
 * Dialog that collects a real name and an ID number and sends them to userExt/act_realname.
 * RealNameCallback closes the dialog when the server returns code 0. Other taps close the dialog
 * or replace it with a ModeSwitchDialog. The view fields and context are static; the constructor
 * sets context, and context is cast to Activity when the request is sent.
 */
package qs921.deepsea.certification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import qs921.deepsea.SecondUi.fragment.ModeSwitchDialog;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.HttpUtil;
import qs921.deepsea.util.ParamBuilder;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;
import qs921.deepsea.util.Utils;
import qs921.deepsea.util.widget.ColorButton;

/**
 * 实名认证框
 */
public final class RealNameDialog extends Dialog implements View.OnClickListener
{
	public static RealNameDialog instance;

	static Context context;

	public static ImageView closeView;
	public static EditText idInput;
	public static LimitEditText nameInput;
	public static ColorButton confirmButton;
	public static ColorButton cancelButton;
	public static TextView switchModeView;
	
	
	public RealNameDialog(Context context, int themeResId)
	{
		super(context, themeResId);
		RealNameDialog.context = context;
	}


	@Override
	public final void onClick(View view)
	{
		if (view.getId() == ResourceUtil.getId(context, "iv_close"))
		{
			dismiss();
		}else if(view.getId()==ResourceUtil.getId(context, "et_id_input")){
			
		}else if(view.getId()==ResourceUtil.getId(context, "tv_switch_mode")){
			// The dialog closes before the mode-switch dialog is created, so only one of them is
			// shown.
			dismiss();
			new ModeSwitchDialog(context).Create().show();
				
		}else if(view.getId() == ResourceUtil.getId(context, "bt_uncer")){
			dismiss();
			
		}else if(view.getId() == ResourceUtil.getId(context, "bt_cer")){
			String realName = nameInput.getEditableText().toString();
			String idNum = idInput.getEditableText().toString();
			// Both fields only need to be non-empty here; the name's characters are already
			// limited by LimitEditText. An empty ID shows the certification-failure message.
			if(realName==null||realName.equals("")){
				ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "nto_sh_input_realname")));
				return ;
			}
			if(idNum==null||idNum.equals("")){
				ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "nto_sh_id_certification_fail_tip")));
				return ;
			}
			// The name and ID go in the first array after the token and the second array is empty,
			// unlike BindPhoneDialog, which puts the phone in the second array.
			String params = ParamBuilder.getRegisterAndLoginParams(new String[] { GlobalConfig.gameCode, GlobalConfig.channelCode, GlobalConfig.token,realName,idNum }, new String[] { }, null, true);

			HashMap<String, String> postParam = new HashMap<String, String>();
			postParam.put("param", Utils.getBase64(params));
			
			String message = context.getString(ResourceUtil.getStringId(context,
					 "nto_sh_id_certification_ing"));
					HttpUtil.doPostAsync(1, "userExt/act_realname", postParam, new RealNameCallback(this,(Activity) context, message));
		}

	}

	
}
