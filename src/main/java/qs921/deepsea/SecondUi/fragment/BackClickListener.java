/*
 * Back-button handler for the content fragments: it switches the host activity to the
 * nto_sh_login_ui_second layout id, which FragmentFactory maps to SecondLoginFragment.
 */
package qs921.deepsea.SecondUi.fragment;

import android.view.View;

import qs921.deepsea.util.ResourceUtil;

final class BackClickListener implements View.OnClickListener {
    private BaseContentFragment fragment;

    BackClickListener(BaseContentFragment baseContentFragment) {
        this.fragment = baseContentFragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentNavigator.replaceFragment(this.fragment.activity, ResourceUtil.getLayoutId(this.fragment.activity, "nto_sh_login_ui_second"));
    }
}
