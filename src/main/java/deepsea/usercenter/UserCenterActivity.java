/*
 * Hub screen of the user center. onCreate sorts the link list from BindTipHelper into four URLs by
 * type, then shows the section named by the "status" extra. "usercenter" shows an account panel
 * with uid, user name and shortcuts to the password, email, phone, real-name and custody pages.
 * "msg", "gift", "zone" and "bbs" each load their URL into a web page through baseSetContentView.
 * A popup menu built by showPopupWindow switches sections by routing its button clicks through
 * onClick back into showSelectView, and it hides buttons whose URL is empty.
 */
package deepsea.usercenter;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qs921.deepsea.floatingView.bind.BindTipHelper;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.HttpUtil;
import qs921.deepsea.util.ParamBuilder;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.Utils;

public class UserCenterActivity extends BaseUserActivity implements View.OnClickListener {

	Button forumBtn;
	Button giftBtn;
	Button msgBtn;
	Button prefectureBtn;
	Button userBtn;

	ImageView iv_modify_pwd;
	ImageView iv_band_email;
	ImageView iv_band_phone;
	ImageView iv_certification;
	ImageView iv_custody;
	TextView tv_userId;
	TextView tv_userName;

	/**
	 * Each URL stays "" until getUrlData finds an entry of that type; isShowButtion checks for
	 * that empty string to hide the matching menu button.
	 */
	String msgUrl = "";
	String giftUrl = "";
	String ZoneUrl = "";
	String BbsUrl = "";

	/**
	 * Holds only the entry parsed most recently by getUrlData.
	 */
	Map mapData;

	/**
	 * Stays null until showPopupWindow runs; the popup buttons that lead to the dismiss calls in
	 * onClick only exist after that.
	 */
	PopupWindow popupWindow = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The URL fields must be filled before showSelectView reads them for the web sections.
		getUrlData(BindTipHelper.getURLLIST());
		// The left title-bar button is hidden and given its own listener, replacing the one
		// BaseUserActivity registered.
		getLeftButton().setVisibility(View.INVISIBLE);
		getLeftButton().setOnClickListener(
				new UserCenterLeftClickListener(this));

		// The launching intent must carry extras with a "status" string, since showSelectView
		// calls equals on it.
		Bundle bundle = getIntent().getExtras();
		String status = bundle.getString("status");
		String url = bundle.getString("url");

		showSelectView(status);

	}

	// 将URL里面的数据匹配好
	private void getUrlData(List<String> urlList) {
		// Each entry is parsed into a map with "type" and "url" keys. Types other than the four
		// are skipped, and when a type repeats, the last entry wins.
		for (int i = 0; i < BindTipHelper.getURLLIST().size(); i++) {
			mapData = BindTipHelper.getJsonData(BindTipHelper.getURLLIST().get(i));
			if (mapData.get("type").equals("msg")) {
				msgUrl = mapData.get("url").toString();
			} else if (mapData.get("type").equals("gift")) {
				giftUrl = mapData.get("url").toString();
			} else if (mapData.get("type").equals("zone")) {
				ZoneUrl = mapData.get("url").toString();
			} else if (mapData.get("type").equals("bbs")) {
				BbsUrl = mapData.get("url").toString();
			}
		}
	}

	// 显示选择的页面
	private void showSelectView(String status) {
		// A status matching none of the five branches leaves the content area empty below the
		// title bar.
		if (status.equals("usercenter")) {
			baseSetContentView(ResourceUtil.getLayoutId(this,
					"nto_sh_user_center"), null);
			// Account view: a null url means no web view, so initView can bind the panel's views,
			// and requestUserInfo then asks the server for account info.
			initView();
			requestUserInfo(GlobalConfig.token);
		} else if (status.equals("msg")) {
			// The four web sections share one layout and differ only in the URL; for example
			// "gift" loads giftUrl with the token query appended.
			baseSetContentView(ResourceUtil.getLayoutId(this,
					"nto_sh_user_gift"), msgUrl);
		} else if (status.equals("gift")) {
			baseSetContentView(ResourceUtil.getLayoutId(this,
					"nto_sh_user_gift"), giftUrl);
		} else if (status.equals("zone")) {
			baseSetContentView(ResourceUtil.getLayoutId(this,
					"nto_sh_user_gift"), ZoneUrl);
		} else if (status.equals("bbs")) {
			baseSetContentView(ResourceUtil.getLayoutId(this,
					"nto_sh_user_gift"), BbsUrl);
		}
	}

	private void initView() {
		tv_userId = findViewById(ResourceUtil.getId(this,
				"tv_user_id"));
		tv_userName = findViewById(ResourceUtil.getId(this,
				"tv_user_name"));

		// Each label is a localized prefix from string resources followed by the value, for
		// example the uid prefix followed by GlobalConfig.uid.
		tv_userId.setText(this.getString(ResourceUtil.getStringId(this,
				"nto_shsdk_player921_text"))
				+ GlobalConfig.uid);
		tv_userName.setText(this.getString(ResourceUtil.getStringId(this,
				"nto_shsdk_account_text"))
				+ GlobalConfig.userName);

		iv_modify_pwd = findViewById(ResourceUtil.getId(this,
				"iv_modify_pwd"));
		iv_band_email = findViewById(ResourceUtil.getId(this,
				"iv_band_email"));
		iv_band_phone = findViewById(ResourceUtil.getId(this,
				"iv_band_phone"));

		iv_certification = findViewById(ResourceUtil.getId(this,
				"iv_certification"));
		iv_custody = findViewById(ResourceUtil.getId(this,
				"iv_custody"));

		iv_modify_pwd.setOnClickListener(this);
		iv_band_email.setOnClickListener(this);
		iv_band_phone.setOnClickListener(this);

		iv_certification.setOnClickListener(this);
		iv_custody.setOnClickListener(this);
	}

	public void onClick(View view) {
		int viewId = view.getId();
		// Ids are resolved by name at run time, so they are not compile-time constants and cannot
		// serve as switch labels, hence the if-else chain.
		if (viewId == ResourceUtil.getId(this, "iv_modify_pwd")) {
			Utils.startActivity(this, UserCenterModifyPwd.class, null);
		} else if (viewId == ResourceUtil.getId(this, "iv_band_email")) {
			// The email and phone entries open the unbind page when GlobalConfig marks them as
			// already bound, and the bind page otherwise.
			if (GlobalConfig.mailBound) {
				Utils.startActivity(this, UserCenterUnbandEmail.class, null);
			} else {
				Utils.startActivity(this, UserCenterBandEmail.class, null);
			}
		} else if (viewId == ResourceUtil.getId(this, "iv_band_phone")) {
			if (GlobalConfig.phoneBound) {
				Utils.startActivity(this, UserCenterUnbandPhone.class, null);
			} else {
				Utils.startActivity(this, UserCenterBandPhone.class, null);
			}
		} else if (viewId == ResourceUtil.getId(this, "ib_center_close")) {
			super.finish();
		} else if (viewId == ResourceUtil.getId(this, "bt_user")) {
			// These branches come from the popup buttons; each one closes the popup and rebuilds
			// the content area for the chosen section.
			popupWindow.dismiss();
			showSelectView("usercenter");
		} else if (viewId == ResourceUtil.getId(this, "bt_msg")) {
			popupWindow.dismiss();
			showSelectView("msg");
		} else if (viewId == ResourceUtil.getId(this, "bt_gift")) {
			popupWindow.dismiss();
			showSelectView("gift");
		} else if (viewId == ResourceUtil.getId(this, "bt_forum")) {
			popupWindow.dismiss();
			// bt_forum maps to "zone" and bt_prefecture to "bbs", matching which URL decides each
			// button's visibility in showPopupWindow.
			showSelectView("zone");
		} else if (viewId == ResourceUtil.getId(this, "bt_prefecture")) {
			popupWindow.dismiss();
			showSelectView("bbs");
		} else if (viewId == ResourceUtil.getId(this, "iv_certification")) {

			// Game code, channel code and token are joined by ParamBuilder, Base64-encoded into
			// the param query value, and passed to UserCertification in the "url" extra.
			Bundle bundle = new Bundle();
			String params = ParamBuilder.getDecodeParams(new String[] {
					GlobalConfig.gameCode, GlobalConfig.channelCode, GlobalConfig.token });
			String url = GlobalConfig.serverUrl1 + "userExt/realname?param="
					+ Utils.getBase64(params);

			bundle.putString("url", url);

			Utils.startActivity(this, UserCertification.class, bundle);

		} else if (viewId == ResourceUtil.getId(this, "iv_custody")) {
			// The custody page reuses UserCertification with a fixed URL.
			Bundle bundle = new Bundle();
			String url = "http://wap.gamesite.example/parent/?hidetop=1";
			bundle.putString("url", url);
			Utils.startActivity(this, UserCertification.class, bundle);
		}
	}

	/**
	 * Posts the Base64-encoded, ParamBuilder-joined token to "userExt/info"; UserInfoCallback
	 * handles the reply.
	 */
	private void requestUserInfo(String tokenid) {
		HashMap<String, String> postParam = new HashMap<String, String>();

		String params = ParamBuilder.getDecodeParams(new String[] { GlobalConfig.token });

		postParam.put("param", Utils.getBase64(params));
		String url = "userExt/info";
		HttpUtil
				.doPostAsync(
						1,
						url,
						postParam,
						new UserInfoCallback(
								this,
								null,
								getApplicationContext()
										.getString(
												ResourceUtil
														.getStringId(
																getApplicationContext(),
																"nto_shsdk_modify_pwd_ing"))));
	}

	/* 显示切换页面的弹出菜单 */
	final void showPopupWindow(View view) {
		// 一个自定义的布局，作为显示的内容
		View contentView = getLayoutInflater().inflate(
				ResourceUtil.getLayoutId(this, "nto_sh_popwindow_view"), null);

		// The buttons are looked up inside the inflated popup layout, not the activity's views,
		// and their clicks come back to this activity's onClick.
		userBtn = contentView.findViewById(ResourceUtil.getId(this,
				"bt_user"));
		msgBtn = contentView.findViewById(ResourceUtil.getId(this,
				"bt_msg"));
		giftBtn = contentView.findViewById(ResourceUtil.getId(this,
				"bt_gift"));
		// prefectureBtn holds bt_forum and forumBtn holds bt_prefecture, so ZoneUrl controls
		// bt_forum and BbsUrl controls bt_prefecture.
		prefectureBtn = contentView.findViewById(ResourceUtil.getId(
				this, "bt_forum"));
		forumBtn = contentView.findViewById(ResourceUtil.getId(this,
				"bt_prefecture"));

		userBtn.setOnClickListener(this);
		msgBtn.setOnClickListener(this);
		giftBtn.setOnClickListener(this);
		prefectureBtn.setOnClickListener(this);
		forumBtn.setOnClickListener(this);

		isShowButtion(msgUrl, msgBtn);
		isShowButtion(giftUrl, giftBtn);
		isShowButtion(ZoneUrl, prefectureBtn);
		isShowButtion(BbsUrl, forumBtn);

		// A new popup and layout are built on every call, so buttons hidden by an earlier call do
		// not carry over.
		popupWindow = new PopupWindow(this);

		popupWindow.setContentView(contentView);
		// The popup spans the full width and wraps its content's height.
		popupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// Being focusable and outside-touchable with a non-null background lets a tap outside or
		// the back key dismiss the popup; older platform versions ignore outside touches without a
		// background drawable.
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// 设置外部可点击
		popupWindow.setOutsideTouchable(true);
		// 设置弹出窗体的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 使用setTouchInterceptor(OnTouchListener)设置触摸拦截
		popupWindow
				.setTouchInterceptor(new UserCenterPopupTouchInterceptor(this));

		// showAsDropDown(View anchor)相对某个控件的位置（正左下方），无偏移
		popupWindow.showAsDropDown(view);

	}

	/**
	 * Only hides the button and never makes it visible again, which works because each popup is
	 * freshly inflated.
	 */
	private void isShowButtion(String imgUrl, Button button) {
		if (imgUrl.equals("")) {
			button.setVisibility(View.GONE);
		}
	}

}
