/*
 * Customer-service page drawn into the shared LoginDialog. The constructor replaces the dialog's
 * content with the given layout, fills the phone, QQ, WeChat and hours views from GlobalConfig,
 * and wires the QQ text and the back button to onClick. Tapping the QQ number opens a chat in the
 * QQ app when it is installed and otherwise shows a toast; back rebuilds the login layout through
 * LoginDialogController.
 */
package deepsea.usercenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import qs921.deepsea.init.ConfigHelper;
import qs921.deepsea.login.LoginDialog;
import qs921.deepsea.login.LoginDialogController;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;
import qs921.deepsea.util.Utils;
import qs921.deepsea.util.widget.ColorButton;

public final class ServiceDialog implements View.OnClickListener {
	// Inner parameters definition
	private LoginDialog loginDialog;
	private Context context;
	private ColorButton backButton;
	private TextView timeText;
	private TextView qqText;
	private TextView wxText;
	private TextView tvPhone;

	// 构造函数
	public ServiceDialog(LoginDialog loginDialog, int id) {
		this.loginDialog = loginDialog;
		this.context = loginDialog.context;

		// Must come first: the findViewById calls below look in this layout.
		loginDialog.setContentView(id);

		tvPhone = loginDialog.findViewById(ResourceUtil.getId(
				context, "tv_kf_phone"));
			tvPhone.setText("客服电话：" + GlobalConfig.kfPhone);
		
		qqText = loginDialog.findViewById(ResourceUtil.getId(context, "tv_kf_QQ"));
		qqText.setText("客服Q Q：" + GlobalConfig.kfQq);
		qqText.setOnClickListener(this);
		
		wxText = loginDialog.findViewById(ResourceUtil.getId(context, "tv_kf_WX"));
		// The WeChat line is display-only; no listener is set on it.
		wxText.setText("客服微信：" + GlobalConfig.kfWeixin);
		
		timeText = loginDialog.findViewById(ResourceUtil.getId(context, "tv_kf_time"));
		timeText.setText("服务时间：" + GlobalConfig.kfTime);

		backButton = loginDialog.findViewById(ResourceUtil.getId(
				context, "bt_back"));
		this.backButton.setOnClickListener(this);
		
		ConfigHelper.isShowLogo(loginDialog, context);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ResourceUtil.getId(context, "bt_back")) {
			// Builds a new controller on the same dialog, replacing this page.
			new LoginDialogController(this.loginDialog,
					ResourceUtil.getLayoutId(context, "nto_sh_login_dialog"));
		}else if (id == ResourceUtil.getId(context, "tv_kf_QQ")) {
			if (Utils.checkApkExist(this.context, "com.tencent.mobileqq")) {   
			    // The chat URI carries GlobalConfig.kfQq as the uin parameter.
			    String url="mqqwpa://im/chat?chat_type=wpa&uin=" + GlobalConfig.kfQq + "&version=1";   
			    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else{   
				ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "nto_sh_uninstall_qq")));
			}  	
		}
	}
}
