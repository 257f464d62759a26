/*
 * Handles the userExt/info reply that ScreenAdapter.checkUserInfo requests. On status 0 it copies
 * uid, name, bind flags, phone and mail from the JSON into GlobalConfig. It then calls
 * ScreenAdapter.openDialog when neither phone nor mail is bound. Other statuses, unparsable JSON
 * and network errors change nothing and show nothing.
 */
package qs921.deepsea.certification;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.HttpCallback;

final class UserInfoCallback extends HttpCallback
{
	private Context context;

	UserInfoCallback(Activity activity, String message,Context context)
	{
		// The superclass receives a null activity; the stored context is what openDialog uses.
		super(null, message);
		this.context=context;
	}

	@Override
	public final void onSuccess(int statusCode, String responseString)
	{
		if (0 == statusCode)
		{
			try
			{
				JSONObject json = new JSONObject(responseString);

				// uid and name keep their previous values when a key is absent; the bind flags
				// default to false, and phone and mail default to empty strings.
				GlobalConfig.uid = json.optString("uid", GlobalConfig.uid);
				GlobalConfig.userName = json.optString("uname", GlobalConfig.userName);
				GlobalConfig.phoneBound = json.optBoolean("bPhoneBind");
				GlobalConfig.mailBound = json.optBoolean("bMailBind");

				GlobalConfig.phone = json.optString("phone");
				GlobalConfig.mail = json.optString("mail");
				//如果手机号和邮箱都没有绑定,弹出提示消息框进行提示
				if(GlobalConfig.phoneBound||GlobalConfig.mailBound){return ;}
				ScreenAdapter.openDialog(context);
				} catch (JSONException e)
			{

			}
		}
	}

	@Override
	public final void onError(int statusCode, String errorMessage)
	{
		
	}

}
