package qs921.deepsea.login;

import android.view.View;

/**
 * Delete icon of a saved account row: removes that account from the list and the database.
 */
final class AccountDeleteListener implements View.OnClickListener {
    private AccountAdapter adapter;
    /**
     * This is the row index fixed when the listener was made, and removal goes by that index.
     */
    private int position;

    AccountDeleteListener(AccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        AccountAdapter.removeAccount(adapter, position);
    }
}
