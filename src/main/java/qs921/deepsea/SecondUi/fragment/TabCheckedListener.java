/*
 * Tab-change handler shared by the content fragments. The checked RadioButton's view id, for
 * example rl_2, is passed straight to FragmentNavigator as the screen to show.
 */
package qs921.deepsea.SecondUi.fragment;

import android.widget.RadioGroup;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private BaseContentFragment fragment;

    TabCheckedListener(BaseContentFragment baseContentFragment) {
        this.fragment = baseContentFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentNavigator.replaceFragment(this.fragment.activity, checkedId);
    }
}
