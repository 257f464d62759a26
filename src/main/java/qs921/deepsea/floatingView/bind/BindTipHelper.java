/*
 * Builds the bind-confirmation dialog and keeps static state for the floating view's binding flow.
 * You create a helper with a context and give it a positive-button listener through
 * setPositiveButton. Create then inflates the layout into a new BindConfirmDialog and stores the
 * dialog and its confirm button in BindConfirmDialog's static fields. It wires that button to a
 * DialogButtonListener that receives this helper, and getClickListener lets the listener read the
 * stored positive listener back. dialogDismiss closes whichever dialog Create stored most
 * recently. The static controller and URL list are held per process, so every helper shares them.
 */
package qs921.deepsea.floatingView.bind;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import qs921.deepsea.floatingView.FloatingController;
import qs921.deepsea.init.ConfigHelper;
import deepsea.usercenter.BindConfirmDialog;
import deepsea.usercenter.DialogButtonListener;
import qs921.deepsea.util.ResourceUtil;

public class BindTipHelper {
    public DialogInterface.OnClickListener clickListener;
    private static FloatingController controller;
    /**
     * The list starts empty rather than null, so getURLLIST returns a usable list until setURLLIST
     * swaps in another reference.
     */
    private static List<String> urlList = new java.util.ArrayList<String>();
    public Context context;

    public BindTipHelper() {
    }

    public static FloatingController getCONTROLLER() {
        return controller;
    }

    public static void setCONTROLLER(FloatingController cont) {
        controller = cont;
    }

    public static List<String> getURLLIST() {
        return urlList;
    }

    public static void setURLLIST(List<String> urlList) {
        BindTipHelper.urlList = urlList;
    }

    /**
     * Reads four keys with optString, which yields an empty string for any key that is absent. For
     * example, {"name":"a"} gives name "a" and empty title, type and url. On malformed JSON the
     * exception is printed and an empty map is returned, so callers must allow for missing keys.
     */
    public static Map<String, String> getJsonData(String jsondata) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject json = new JSONObject(jsondata);
            map.put("name", json.optString("name"));
            map.put("title", json.optString("title"));
            map.put("type", json.optString("type"));
            map.put("url", json.optString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public BindTipHelper(Context context) {
        this.context = context;
    }

    public BindTipHelper setPositiveButton(DialogInterface.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public void dialogDismiss() {
        // Dismisses the dialog that Create stored last, so Create has to run before this is
        // called.
        BindConfirmDialog.instance.dismiss();
    }

    public BindConfirmDialog Create() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call replaces the shared instance with a fresh dialog, so an earlier dialog can no
        // longer be reached through instance.
        BindConfirmDialog.instance = new BindConfirmDialog(context, ResourceUtil.getStyleId(context, "nto_sh_dialog"));
        View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "nto_sh_bind_tip_dialog"), null);
        BindConfirmDialog.instance.addContentView(layout, new
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        BindConfirmDialog.bindConfirmButton = layout
                .findViewById(ResourceUtil.getId(context, "bind_confirm_btn"));
        ConfigHelper.isShowLogo(BindConfirmDialog.instance, context);
        // findViewById returns null when the layout has no such id, and in that case the button is
        // simply left unwired.
        if (BindConfirmDialog.bindConfirmButton != null) {
            BindConfirmDialog.bindConfirmButton.setOnClickListener(new DialogButtonListener(this));
        }
        return BindConfirmDialog.instance;
    }

    /**
     * Returns the positive button listener of the given helper.
     */
    public static DialogInterface.OnClickListener getClickListener(BindTipHelper helper) {
        return helper.clickListener;
    }
}
