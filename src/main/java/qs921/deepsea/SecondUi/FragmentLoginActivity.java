/*
 * Title-less login activity that picks its first screen from stored state. With no saved username
 * in the deepsea_self preferences it shows the register layout, otherwise the
 * nto_sh_login_ui_second layout; FragmentFactory.getInstanceById maps those ids to
 * RegisterFragment and SecondLoginFragment.
 */
package qs921.deepsea.SecondUi;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;

import qs921.deepsea.SecondUi.fragment.FragmentNavigator;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.Utils;

public class FragmentLoginActivity extends Activity {
     @Override
     protected void onCreate(@Nullable Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          // requestWindowFeature has to come before setContentView, or Android throws.
          requestWindowFeature(Window.FEATURE_NO_TITLE);
          setContentView(ResourceUtil.getLayoutId(this, "nto_sh_login_fragment_head"));
          if (Utils.getSharedPreferences(this, "deepsea_self", "username").equals("")) {
               FragmentNavigator.replaceFragment(this, ResourceUtil.getLayoutId(this, "nto_sh_login_fragment_register"));
          } else {
               FragmentNavigator.replaceFragment(this, ResourceUtil.getLayoutId(this, "nto_sh_login_ui_second"));
          }
     }

     @Override
     public void finish() {
          super.finish();
          // Zero animation ids turn off the closing transition; the call has to follow
          // super.finish() to apply to it.
          overridePendingTransition(0, 0);
     }
}
