/*
 * Holds two separate jobs. The static getInstanceById maps a view or layout resource id to a new
 * fragment. The instance methods build and dismiss the real-name certification dialog held in
 * RealNameDialog's static fields. Create needs the context from the one-argument constructor, and
 * dialogDismiss needs Create to have run first.
 */
package qs921.deepsea.SecondUi.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import qs921.deepsea.certification.RealNameDialog;
import qs921.deepsea.init.ConfigHelper;
import qs921.deepsea.util.ResourceUtil;

public class FragmentFactory {
     public Context context;

     /**
      * Tab ids rl_1 to rl_4 are looked up with getId and screen ids with getLayoutId, then tried
      * in turn. Each match builds a new fragment; for example rl_3 gives EmailBindFragment and
      * nto_sh_login_ui_second gives SecondLoginFragment. An unmatched id returns null, so callers
      * must handle a missing fragment.
      */
     public static Fragment getInstanceById(Activity activity, int resId) {
          if (resId == ResourceUtil.getId(activity, "rl_1")) {
               return new AccountLoginFragment();
          }
          if (resId == ResourceUtil.getId(activity, "rl_2")) {
               return new FindPwdFragment();
          }
          if (resId == ResourceUtil.getId(activity, "rl_3")) {
               return new EmailBindFragment();
          }
          if (resId == ResourceUtil.getId(activity, "rl_4")) {
               return new PhoneBindFragment();
          }
          if (resId == ResourceUtil.getLayoutId(activity, "nto_sh_login_fragment_register")) {
               return new RegisterFragment();
          }
          if (resId == ResourceUtil.getLayoutId(activity, "nto_sh_login_ui_second")) {
               return new SecondLoginFragment();
          }
          if (resId == ResourceUtil.getLayoutId(activity, "nto_sh_login_fragment_register_phone")) {
               return new PhoneRegisterFragment();
          }
          if (resId == ResourceUtil.getLayoutId(activity, "nto_sh_login_fragment_kf")) {
               return new CustomerServiceFragment();
          }
          if (resId == ResourceUtil.getLayoutId(activity, "nto_sh_login_fragment_register_item")) {
               return new RegisterItemFragment();
          }
          if (resId == ResourceUtil.getLayoutId(activity, "nto_sh_login_fragment_set_pwd")) {
               return new SetPasswordFragment();
          }
          if (resId == ResourceUtil.getLayoutId(activity, "nto_sh_lb_content_dialog")) {
               return new ContentDialogFragment();
          }
          return null;
     }

     /**
      * This form leaves context null, so Create cannot be used on an instance built with it.
      */
     public FragmentFactory() {
     }

     public FragmentFactory(Context context) {
          this.context = context;
     }

     /**
      * Dismisses whatever RealNameDialog.instance holds, which is the dialog most recently built
      * by any factory's Create.
      */
     public void dialogDismiss() {
          RealNameDialog.instance.dismiss();
     }

     public RealNameDialog Create() {
          // Each call builds a fresh dialog and overwrites the static instance and view fields, so
          // only the newest dialog can be reached through them.
          LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          RealNameDialog.instance = new RealNameDialog(this.context, ResourceUtil.getStyleId(this.context, "nto_sh_dialog"));
          View view = layoutInflater.inflate(ResourceUtil.getLayoutId(this.context, "nto_sh_id_certification_dialog"), null);
          // The inflated view is added with wrap-content size in both directions.
          RealNameDialog.instance.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          ConfigHelper.isShowLogo(RealNameDialog.instance, this.context);
          RealNameDialog.nameInput = RealNameDialog.instance.findViewById(ResourceUtil.getId(this.context, "et_name_input"));
          RealNameDialog.idInput = RealNameDialog.instance.findViewById(ResourceUtil.getId(this.context, "et_id_input"));
          RealNameDialog.switchModeView = RealNameDialog.instance.findViewById(ResourceUtil.getId(this.context, "tv_switch_mode"));
          // The switch-mode link is hidden, but it stays in the layout and still gets its styling
          // and click listener below.
          RealNameDialog.switchModeView.setVisibility(View.INVISIBLE);
          RealNameDialog.cancelButton = RealNameDialog.instance.findViewById(ResourceUtil.getId(this.context, "bt_uncer"));
          RealNameDialog.confirmButton = RealNameDialog.instance.findViewById(ResourceUtil.getId(this.context, "bt_cer"));
          RealNameDialog.closeView = RealNameDialog.instance.findViewById(ResourceUtil.getId(this.context, "iv_close"));
          // setFlags replaces the paint's earlier flags with underline plus anti-alias, which
          // gives the text a link look.
          RealNameDialog.switchModeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
          RealNameDialog.switchModeView.getPaint().setAntiAlias(true);
          // All four views share the dialog as click listener, so RealNameDialog's own onClick has
          // to tell them apart by view.
          RealNameDialog.cancelButton.setOnClickListener(RealNameDialog.instance);
          RealNameDialog.confirmButton.setOnClickListener(RealNameDialog.instance);
          RealNameDialog.switchModeView.setOnClickListener(RealNameDialog.instance);
          RealNameDialog.closeView.setOnClickListener(RealNameDialog.instance);
          // The dialog is returned without being shown; the caller has to call show().
          return RealNameDialog.instance;
     }
}
