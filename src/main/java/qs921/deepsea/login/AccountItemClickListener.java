/*
 * Fills the login form from a tapped row of the saved-account list. The clicked position indexes
 * the adapter's accounts, that account's name and password go into the edit fields, and the list
 * then collapses.
 */
package qs921.deepsea.login;

import android.view.View;
import android.widget.AdapterView;

final class AccountItemClickListener implements AdapterView.OnItemClickListener {
    private LoginDialogController owner;

    AccountItemClickListener(LoginDialogController controller) {
        this.owner = controller;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.userEdit.setText(owner.accountAdapter.accounts.get(position).name);
        owner.pwdEdit.setText(owner.accountAdapter.accounts.get(position).password);
        owner.collapseAccountList();
    }
}
