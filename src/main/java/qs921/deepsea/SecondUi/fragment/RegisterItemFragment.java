/*
 * Shows the agreement screen with one confirm button, which returns to the registration screen
 * named by the "type" argument.
 */
package qs921.deepsea.SecondUi.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.widget.ColorButton;

public final class RegisterItemFragment extends BaseContentFragment implements View.OnClickListener {
    private Activity act;
    private String type;

    @Override
    public View initContent(Activity context, LayoutInflater inflater) {
        act = context;
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "nto_sh_login_fragment_register_item"), null);

        ColorButton confirmButton = view.findViewById(ResourceUtil.getId(context, "bt_enter_center"));
        confirmButton.setOnClickListener(this);


        // The opener sets "type"; for example, RegisterFragment puts "RegisterFragment". With no
        // arguments, type stays null.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(act, "bt_enter_center")) {
            // Only "PhoneRegisterFragment" returns to the phone registration layout; any other
            // value, such as "RegisterFragment", goes to the account registration layout.
            if (type.equals("PhoneRegisterFragment")) {
                FragmentNavigator.replaceFragment(act, ResourceUtil.getLayoutId(act, "nto_sh_login_fragment_register_phone"));
            } else {
                FragmentNavigator.replaceFragment(act, ResourceUtil.getLayoutId(act, "nto_sh_login_fragment_register"));
            }
        }
    }
}
