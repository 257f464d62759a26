package qs921.deepsea.view.holder;

import android.widget.ImageView;
import android.widget.TextView;

import qs921.deepsea.login.AccountAdapter;

/**
 * Views of one saved-account row of AccountAdapter: the account name and the delete icon.
 */
public final class AccountViewHolder {
    public final AccountAdapter adapter;
    /**
     * Not set by the constructor; assigned after construction.
     */
    public TextView messageText;
    public ImageView icon;

    public AccountViewHolder(AccountAdapter adapter) {
        this.adapter = adapter;
    }
}
