/*
 * Shows the customer-service contacts held in GlobalConfig, each placed after its string-resource
 * label, and routes two kinds of click. Back swaps the login page in through FragmentNavigator.
 * The tv_kf_QQ line starts a chat intent with the configured number when the checked package is
 * installed, and shows a toast otherwise.
 */
package qs921.deepsea.SecondUi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;
import qs921.deepsea.util.Utils;

/**
 * Customer-service page of the fragment UI (ServiceDialog in the dialog UI): phone, QQ (tap to
 * chat when QQ is installed), WeChat and service hours; back returns to the login page.
 */
public final class CustomerServiceFragment extends BaseContentFragment implements View.OnClickListener {
    private Activity act;

    @Override
    public View initContent(Activity context, LayoutInflater inflater) {
        act = context;
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "nto_sh_login_fragment_kf"), null);
        isShowHead(false);

        TextView phoneText = view.findViewById(ResourceUtil.getId(context, "tv_kf_phone"));
        // Label and value are joined with no separator, so any spacing or colon has to come from
        // the label string itself.
        phoneText.setText(context.getString(ResourceUtil.getStringId(context, "nto_sh_kf_phone_label")) + GlobalConfig.kfPhone);
        TextView qqText = view.findViewById(ResourceUtil.getId(context, "tv_kf_QQ"));
        qqText.setText(context.getString(ResourceUtil.getStringId(context, "nto_sh_kf_qq_label")) + GlobalConfig.kfQq);
        // Only this line and the back button get a listener; the phone, tv_kf_WX and hours lines
        // are display only.
        qqText.setOnClickListener(this);
        TextView wxText = view.findViewById(ResourceUtil.getId(context, "tv_kf_WX"));
        wxText.setText(context.getString(ResourceUtil.getStringId(context, "nto_sh_kf_weixin_label")) + GlobalConfig.kfWeixin);
        TextView timeText = view.findViewById(ResourceUtil.getId(context, "tv_kf_time"));
        timeText.setText(context.getString(ResourceUtil.getStringId(context, "nto_sh_kf_time_label")) + GlobalConfig.kfTime);

        Button backButton = view.findViewById(ResourceUtil.getId(context, "bt_back"));
        backButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each id is looked up by name through ResourceUtil at click time and compared with the
        // clicked view's id.
        int id = v.getId();
        if (id == ResourceUtil.getId(act, "bt_back")) {
            FragmentNavigator.replaceFragment(act, ResourceUtil.getLayoutId(act, "nto_sh_login_ui_second"));
        } else if (id == ResourceUtil.getId(act, "tv_kf_QQ")) {
            // checkApkExist is given the package name; only when it returns true is the
            // custom-scheme URI built from GlobalConfig.kfQq and sent as an ACTION_VIEW intent.
            if (Utils.checkApkExist(act, "com.tencent.mobileqq")) {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + GlobalConfig.kfQq + "&version=1";
                act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                // When the package is missing, a toast with nto_sh_uninstall_qq is shown and
                // nothing else happens.
                ToastUtil.show(act, act.getString(ResourceUtil.getStringId(act, "nto_sh_uninstall_qq")));
            }
        }
    }
}
