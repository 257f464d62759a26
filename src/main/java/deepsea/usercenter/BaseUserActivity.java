/*
 * Base screen for the user-center pages. onCreate installs a shared title bar with back and close
 * buttons. Subclasses then call baseSetContentView to place their own layout in its content area
 * and, when a URL is given, load that page in an embedded web view. Subclasses reach the title bar
 * through the getter methods. The back button closes the screen, and so does the hardware back key
 * once any loaded page has no web history left.
 */
package deepsea.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import qs921.deepsea.floatingView.view.ProgressWebView;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.ResourceUtil;

public class BaseUserActivity extends Activity implements View.OnClickListener {

	private WebSettings webSettings;
	private ProgressWebView webView;
	private ImageButton iv_back;
	private ImageButton iv_close;

	private TextView tv_title;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutId(this, "nto_sh_common_title"));

		iv_back = findViewById(ResourceUtil.getId(this,
				"ib_center_back"));
		iv_close = findViewById(ResourceUtil.getId(this,
				"ib_center_close"));
		tv_title = findViewById(ResourceUtil.getId(this,
				"iv_center_title"));

		iv_back.setOnClickListener(this);
		iv_close.setOnClickListener(this);
	}

	/**
	 * The layout is inflated into the ll_content container after removing what was there, so a
	 * later call replaces the page. With a non-null url, the inflated layout must contain a
	 * ProgressWebView with id wb_user_info.
	 */
	public void baseSetContentView(int view, String url) {
		if (null != url) {
			LinearLayout ll_content = findViewById(ResourceUtil
					.getId(this, "ll_content"));
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = inflater.inflate(view, null);
			ll_content.removeAllViews();
			ll_content.addView(contentView);

			// The web view is only looked up on this branch, so after a call with a null url
			// webView stays null and onKeyDown falls back to the default key handling.
			webView = findViewById(ResourceUtil.getId(this,
					"wb_user_info"));
			webSettings = webView.getSettings();
			// 允许访问文件
			webSettings.setAllowFileAccess(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setBuiltInZoomControls(false);
			webSettings.setDomStorageEnabled(true);
			// 设置要显示的网页的Url
			webView.setWebViewClient(new WebViewClient());
			webView.setDownloadListener(new UserCenterDownloadListener(this));
			// The session token is appended as a query string: url "A" with token "T" becomes
			// "A?tokenid=T".
			String userUrl = url + "?tokenid=" + GlobalConfig.token;
			webView.loadUrl(userUrl);

		} else {
			LinearLayout ll_content = findViewById(ResourceUtil
					.getId(this, "ll_content"));
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = inflater.inflate(view, null);
			ll_content.removeAllViews();
			ll_content.addView(contentView);
		}

	}

	public ImageButton getLeftButton() {
		return iv_back;
	}

	public ImageButton getRightButton() {
		return iv_close;
	}

	public TextView getTitleView() {
		return tv_title;
	}

	/**
	 * Only the back button is handled here; subclasses that call super.onClick keep this behavior.
	 */
	public void onClick(View view) {
		if (view.getId() == ResourceUtil.getId(this, "ib_center_back")) {
			this.finish();

		}
	}

	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {

		// With a web page set up, the back key steps back one page at a time, and finishes the
		// activity once there is no history left.
		if (webView != null && keyCoder == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack(); // goBack()表示返回WebView的上一页面
				return true;
			} else {
				this.finish();
				return false;
			}
		}
		return super.onKeyDown(keyCoder, event);
	}

}
