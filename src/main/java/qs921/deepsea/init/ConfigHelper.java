/*
 * Applies the server switches held in GlobalConfig. ControlKFSwitch and setButtonColor write the
 * flags, SDK version and button colours from the init reply. The other methods read those flags to
 * hide the logo or the agreement row in a dialog, or to open the email binding dialog. The reading
 * methods see whatever GlobalConfig holds when they are called.
 */
package qs921.deepsea.init;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

import deepsea.usercenter.BandEmailDialog;
import qs921.deepsea.login.LoginDialog;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;

/**
 * 一些后台配置
 * 
 */
public final class ConfigHelper
{
	
	/**
	 * 是否开启logo展示开关
	 */
	public static void isShowLogo(Dialog dialog, Context context)
	{
		// If the layout has no logo view, nothing happens; INVISIBLE hides the logo but keeps its
		// space in the layout.
		ImageView logo = dialog.findViewById(ResourceUtil.getId(context, "iv_logo"));
		if(logo!=null)
		{
			if(!GlobalConfig.showLogo)
			{
				logo.setVisibility(View.INVISIBLE);
			}
		}
	}

	
	/**
	 * Reads the low four bits of bswitch, lowest first: bit 0 is email, bit 1 the user agreement,
	 * bit 2 customer service, bit 3 the logo. For example 10 gives "1010", which sets userProEnabled
	 * and showLogo. A 0 bit never clears a flag, so any flag already true stays true.
	 */
	public static void ControlKFSwitch(int bswitch){
		String binaryString = Integer.toBinaryString(bswitch);
		for(int i = 0; i<binaryString.length(); i++){
			// Takes the character at index length-i-1, which is bit i. For "1010", i = 0 reads the
			// last "0". Only indices 0 to 3 act, so higher bits, including the 32 digits of a
			// negative value, are ignored.
			String substring = binaryString.substring(binaryString.length()-i-1, binaryString.length()-i);
			switch (i) {
			case 0:
				if(substring.equals("1")){
					GlobalConfig.emailEnabled = true;
				}
				break;
			case 1:
				if(substring.equals("1")){
					GlobalConfig.userProEnabled = true;
				}
				break;
			case 2:
				if(substring.equals("1")){
					GlobalConfig.customerServiceEnabled = true;
				}
				break;
			case 3:
				if(substring.equals("1")){
					GlobalConfig.showLogo = true;
				}
				break;
			default:
				break;
			}
		}
		
	}
	
	public static void isShowEmail(LoginDialog loginDialog, Context context)
	{
		// When email is disabled, a toast appears and no dialog is built.
		if (!GlobalConfig.emailEnabled)
		{
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "nto_sh_unopened_tip")));
			return;
		}
		BandEmailDialog emailDialog = new BandEmailDialog();
		int layoutId = ResourceUtil.getLayoutId(context, "nto_sh_user_center_band_email_dialog");
		emailDialog.onShow(loginDialog, layoutId);
		
	}
	

	/**
	 * 设置按钮颜色
	 */

	public static void setButtonColor(String response) {
		JSONObject json;
		try {
			json = new JSONObject(response);
			// A missing key falls back to the default shown; if the JSON cannot be parsed, all
			// three fields keep their previous values.
			GlobalConfig.sdkVersion = json.optInt("sdk_version",1);
			GlobalConfig.buttonColor1 = json.optString("button_color1","#e60012");
			GlobalConfig.buttonColor2 = json.optString("button_color2","#FFA800");
			//防止button_color1出现空串
			if(GlobalConfig.buttonColor1.equals("")){
				GlobalConfig.buttonColor1 = "#e60012";
			}
			//防止button_color2出现空串
			if(GlobalConfig.buttonColor2.equals("")){
				GlobalConfig.buttonColor2 = "#FFA800";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
	}



	/**
	 * 显示协议
	 * 
	 */
	public static void isShowUserPro(Dialog dialog, Context context)
	{
		if (!GlobalConfig.userProEnabled)
		{
			// INVISIBLE keeps the row's space; when the flag is true this method leaves the row's
			// visibility untouched.
			RelativeLayout rl = dialog.findViewById(ResourceUtil.getId(context, "rl_register_agree"));
			rl.setVisibility(View.INVISIBLE);
		}
	}

}
