package qs921.deepsea.SecondUi.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.ResourceUtil;

/**
 * Notice page of the fragment UI, opened from the login page's marquee (BackToLoginListener in
 * the dialog UI): shows the notice title and text; back returns to the login page.
 */
public final class ContentDialogFragment extends BaseContentFragment implements View.OnClickListener {
    private Activity act;

    @Override
    public View initContent(Activity context, LayoutInflater inflater) {
        act = context;
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "nto_sh_lb_content_dialog"), null);
        // Notice page shows without the tab head.
        isShowHead(false);

        TextView titleView = view.findViewById(ResourceUtil.getId(context, "tv_lb_title"));
        // Title and text are read when the page is built; later changes show only after it is
        // rebuilt.
        titleView.setText(GlobalConfig.lbTitle);
        TextView contentView = view.findViewById(ResourceUtil.getId(context, "tv_lb_content"));
        contentView.setText(GlobalConfig.lbContent);
        Button backButton = view.findViewById(ResourceUtil.getId(context, "bt_back"));
        backButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(act, "bt_back")) {
            // Replaces this page with the login page's layout id.
            FragmentNavigator.replaceFragment(act, ResourceUtil.getLayoutId(act, "nto_sh_login_ui_second"));
        }
    }
}
