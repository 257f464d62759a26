/*
 * Base for the account screens that sit under a header owned by the host activity. onCreateView
 * wires that header, tab RadioGroup, back button and, when email is off, the rl_3 tab, then asks
 * the subclass for its content through initContent. The activity field is set only once
 * onCreateView runs, so subclasses and listeners can rely on it only from then on.
 */
package qs921.deepsea.SecondUi.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.widget.ColorRelativeLayout;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class BaseContentFragment extends Fragment {
     /**
      * Package-private so the listeners in this package can reach the host activity.
      */
     Activity activity;
     public RadioGroup tabGroup;

     public abstract View initContent(Activity activity, LayoutInflater layoutInflater);

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          this.activity = getActivity();
          // These views are looked up in the activity, not the fragment, so the host layout must
          // contain rg_user_list, bt_reback and rl_3 or a NullPointerException follows.
          this.tabGroup = this.activity.findViewById(ResourceUtil.getId(this.activity, "rg_user_list"));
          // Each view creation installs a new listener; changing tabs replaces this whole fragment
          // with the one for the checked id.
          this.tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
          if (!GlobalConfig.emailEnabled) {
               // rl_3 is the id FragmentFactory maps to EmailBindFragment.
               this.activity.findViewById(ResourceUtil.getId(this.activity, "rl_3")).setClickable(false);
          }
          this.activity.findViewById(ResourceUtil.getId(this.activity, "bt_reback")).setOnClickListener(new BackClickListener(this));
          return initContent(this.activity, inflater);
     }

     /**
      * Shows or hides the tabs and cll_head_back together.
      */
     public void isShowHead(boolean isShow) {
          ColorRelativeLayout colorRelativeLayout = this.activity.findViewById(ResourceUtil.getId(this.activity, "cll_head_back"));
          if (isShow) {
               this.tabGroup.setVisibility(View.VISIBLE);
               colorRelativeLayout.setVisibility(View.VISIBLE);
               return;
          }
          this.tabGroup.setVisibility(View.GONE);
          colorRelativeLayout.setVisibility(View.GONE);
     }
}
