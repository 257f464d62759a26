/*
 * Keeps a single static progress Dialog tied to the Activity that last showed it. show rebuilds
 * the dialog when called with a different Activity, sets the message text, and posts a
 * DialogShowTask to that Activity's UI thread. dismiss only hides the dialog, while Destroy also
 * drops it so that the next show builds a new one.
 */
package qs921.deepsea.b.progress;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import qs921.deepsea.login.AccountAdapter;
import qs921.deepsea.util.ResourceUtil;

public class ProgressDialog {
    private static Activity activity;

    static Dialog dialog;

    public TextView messageText;
    public ImageView icon;

    public ProgressDialog() {
    }

    public static void show(Activity act, String msg) {
        // A dialog still showing for the previous Activity is closed before it is replaced.
        if (dialog != null && act != activity && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialog == null || act != activity) {
            activity = act;
            dialog = new Dialog(act, ResourceUtil.getStyleId(activity, "nto_sh_progress_dialog"));
            dialog.setContentView(ResourceUtil.getLayoutId(activity, "nto_sh_dialog_progress"));
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            TextView textView = dialog.findViewById(ResourceUtil.getId(act, "id_tv_loadingmsg"));
            textView.setText(msg);
        }
        if (dialog != null && act == activity) {
            TextView textView = dialog.findViewById(ResourceUtil.getId(act, "id_tv_loadingmsg"));
            textView.setText(msg);
        }
        // Showing is posted to the UI thread, so show may be called from any thread; the task
        // reads the static dialog when it runs.
        act.runOnUiThread(new DialogShowTask());
    }


    public static void dismiss() {
        if (dialog != null && activity != null) {
            dialog.dismiss();
        }
    }

    public static void Destroy(){
    	dismiss();
    	dialog = null;
    }

    public ProgressDialog(AccountAdapter adapter) {
    }
}
