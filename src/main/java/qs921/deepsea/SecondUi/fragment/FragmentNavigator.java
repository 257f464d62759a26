package qs921.deepsea.SecondUi.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import qs921.deepsea.util.ResourceUtil;

/**
 * Switches the page of the fragment login UI: builds the page for a layout or tab id with
 * FragmentFactory and puts it into the content frame of nto_sh_login_fragment_head.
 */
public final class FragmentNavigator {

    /**
     * Static helpers only.
     */
    private FragmentNavigator() {
    }

    public static void replaceFragment(Activity activity, int id) {
        replaceFragment(activity, id, null);
    }

    public static void replaceFragment(Activity activity, int id, Bundle bundle) {
        Fragment fragment = FragmentFactory.getInstanceById(activity, id);
        // ids with no page (a cleared tab group reports -1) leave the current page in place
        if (fragment == null) {
            return;
        }
        if (bundle != null) {
            // Arguments must be set before the transaction adds the fragment.
            fragment.setArguments(bundle);
        }
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.replace(ResourceUtil.getId(activity, "fl_fragment_content"), fragment);
        // commit() is applied later on the main looper, not here. After the activity's state is
        // saved, it throws IllegalStateException.
        transaction.commit();
    }
}
