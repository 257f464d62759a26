/*
 * Sends the SDK activation request. Game code, channel code, ifa, the literal "android" and the
 * version are URL-encoded by ParamBuilder. An MD5 of that string with a fixed suffix is appended
 * after a comma, and the result is Base64-encoded into a single "param" field posted to
 * index/activate. InitResponseCallback handles the reply and reports it to the SdkCallback.
 */
package qs921.deepsea.init;

import android.app.Activity;

import java.util.HashMap;

import qs921.deepsea.sdk2.Sdk;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.HashUtil;
import qs921.deepsea.util.HttpUtil;
import qs921.deepsea.util.ParamBuilder;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.Utils;
import qs921.third.base.SdkCallback;

/**
 * 联网请求的初始化接口
 * 
 */
public final class InitRequester
{
	
	/**
	 * 初始化接口（联网请求） : 向服务器发送初始化请求，并获取后台所配置开关状态
	 */
	public static boolean requestInit(Activity activity, SdkCallback sdkCallback)
	{
		String packageCode = GlobalConfig.packageCode;
		String gameCode = GlobalConfig.gameCode;
		String channelCode = GlobalConfig.channelCode;
		String ifa = GlobalConfig.ifa;
		String version = GlobalConfig.version;

		Sdk.i("---------package_code-" + packageCode + "---------game_code-" + gameCode + "-channel_code-" + channelCode + "-ifa-" + ifa
				+ "-sys_ver-" + version);

		String temp = ParamBuilder.getURLEncoded(new String[] { gameCode, channelCode, ifa, "android", version });
		
		// The hash covers the encoded string plus the suffix, and the encoded string is then sent
		// beside the hash.
		String sign = HashUtil.getMD5(temp + "SIGN_KEY_PLACEHOLDER");
		String decodeString = temp + "," + sign;

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("param", Utils.getBase64(decodeString));

		// 发送请求
		String message = activity.getString(ResourceUtil.getStringId(activity, "nto_shsdk_init_ing"));
		InitResponseCallback callback = new InitResponseCallback(activity, message, sdkCallback, activity);

		HttpUtil.doPostAsync(1, "index/activate", params, callback);

		// Returns true without waiting for the reply; the real outcome reaches sdkCallback through
		// InitResponseCallback.
		return true;
	}

}
