/*
 * Packs game, channel, uid and token into one parameter with ParamBuilder.getDecodeParams, then
 * Base64, and posts it. The answer goes to FloatMenuCallback, which shows the button.
 * GlobalConfig.uid and token must already hold the logged-in user.
 */
package qs921.deepsea.floatingView;

import android.app.Activity;

import java.util.HashMap;

import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.HttpUtil;
import qs921.deepsea.util.ParamBuilder;
import qs921.deepsea.util.Utils;

/**
 * 悬浮窗：登录成功后向服务器请求悬浮菜单（"float/menu"），收到后显示悬浮按钮。
 */
public final class FloatViewManager {

	public static void requestShowFloatView(Activity activity) {
		String params = ParamBuilder.getDecodeParams(new String[] { GlobalConfig.gameCode,
				GlobalConfig.channelCode, GlobalConfig.uid, GlobalConfig.token });
		HashMap<String, String> postParam = new HashMap<String, String>();
		postParam.put("param", Utils.getBase64(params));
		HttpUtil.doPostAsync(1, "float/menu", postParam, new FloatMenuCallback(activity));
	}
}
