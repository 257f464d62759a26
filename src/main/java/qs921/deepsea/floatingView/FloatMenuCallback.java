/*
 * Parses the "list" array of the answer into strings, stores them in BindTipHelper, then swaps the
 * floating button. The controller held there first removes its view, and then a new
 * FloatingController is shown and stored. A non-zero code, or data that is not JSON, is only
 * logged and leaves both the stored list and the current button as they were.
 */
package qs921.deepsea.floatingView;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qs921.deepsea.floatingView.bind.BindTipHelper;
import qs921.deepsea.sdk2.Sdk;
import qs921.deepsea.util.HttpCallback;

/**
 * Answer of the floating-menu request: keeps the menu items ({name,title,type,url} as JSON text)
 * for the user center and shows the floating button, replacing one shown before.
 */
final class FloatMenuCallback extends HttpCallback {
	private Activity activity;

	FloatMenuCallback(Activity activity) {
		super(null, null);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int code, String data) {
		if (code != 0) {
			Sdk.e("float menu code=" + code + ",msg=" + data);
			return;
		}
		List<String> urlList = new ArrayList<String>();
		try {
			JSONArray list = new JSONObject(data).optJSONArray("list");
			// A missing "list" key gives an empty list, which is still stored and still shows the
			// button.
			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					// Objects are kept as their JSON text, not as parsed fields.
					urlList.add(list.get(i).toString());
				}
			}
		} catch (JSONException e) {
			Sdk.e("float menu: " + e.toString());
			return;
		}
		BindTipHelper.setURLLIST(urlList);
		// Removing the old view first keeps a repeated request from stacking two buttons on
		// screen.
		if (BindTipHelper.getCONTROLLER() != null) {
			BindTipHelper.getCONTROLLER().removeAllWindow();
		}
		FloatingController controller = new FloatingController(activity);
		controller.show();
		BindTipHelper.setCONTROLLER(controller);
	}

	@Override
	public final void onError(int code, String msg) {
		Sdk.e("float menu error code=" + code + ",msg=" + msg);
	}
}
