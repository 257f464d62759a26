/*
 * Lists the saved accounts for the login screen and deletes them on request. The constructor loads
 * name and password pairs from the local user table, newest first, into the public accounts list,
 * which other login classes index by position. getView binds each row's name and gives the row's
 * close icon an AccountDeleteListener. The static, package-visible removeAccount deletes an
 * account from the database and clears the remembered login if it was that account. It then
 * shrinks the list, shows the empty-list tip when nothing is left and refreshes the views.
 */
package qs921.deepsea.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import qs921.deepsea.util.AccountInfo;
import qs921.deepsea.util.DbHelper;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.view.holder.AccountViewHolder;

public final class AccountAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    Context context;
    TextView tipView;
    DbHelper dbHelper;

    public ArrayList<AccountInfo> accounts;

    @Override
    public final int getCount() {
        return accounts.size();
    }

    @Override
    public final Object getItem(int position) {
        // Hands back the position itself, boxed, rather than the AccountInfo at that position.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    public AccountAdapter(TextView tip, Context context) {
        this.context = context;
        this.accounts = loadAccounts();
        inflater = LayoutInflater.from(context);
        tipView = tip;
    }

    private ArrayList<AccountInfo> loadAccounts() {
        ArrayList<AccountInfo> list = new ArrayList<>();
        dbHelper = new DbHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            // Rows are ordered by time descending, so the most recently saved account comes first.
            // If the query or reading fails, the exception is printed and whatever was collected
            // so far is returned, possibly an empty list.
            Cursor cursor = db.rawQuery("select name,pwd from user order by time desc", null);
            while (cursor.moveToNext()) {
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.name = cursor.getString(0);
                accountInfo.password = cursor.getString(1);
                list.add(accountInfo);
            }
            cursor.close();
            db.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AccountViewHolder holder = null;
        // A holder is created only for a freshly inflated row and stored as its tag, so recycled
        // rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "nto_sh_list_item"), parent, false);
            holder = new AccountViewHolder(this);
            holder.messageText = convertView
                    .findViewById(ResourceUtil.getId(context, "history_account"));
            holder.icon = convertView
                    .findViewById(ResourceUtil.getId(context, "item_close"));
            convertView.setTag(holder);

        } else {
            holder = (AccountViewHolder) convertView.getTag();
        }
        // The delete listener is replaced on every bind because a recycled row can now stand for a
        // different position.
        holder.icon.setOnClickListener(new AccountDeleteListener(this, position));
        holder.messageText.setText(accounts.get(position).name);

        return convertView;
    }

    static void removeAccount(AccountAdapter adapter, int position) {
        SQLiteDatabase db;
        // position must index an existing entry in accounts.
        String name = adapter.accounts.get(position).name;
        SharedPreferences prefs = adapter.context.getSharedPreferences("deepsea_self", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String username = prefs.getString("username", "");

        // When the deleted account is the one remembered in deepsea_self, its stored username and
        // password are removed, so the login form will not prefill it next time.
        if (name.equals(username)) {
            editor.remove("username");
            editor.remove("password");
            editor.commit();

        }
        adapter.dbHelper = new DbHelper(adapter.context);
        db = adapter.dbHelper.getReadableDatabase();
        String sql = "delete from user where name = ?";

        db.execSQL(sql, new Object[]{adapter.accounts.get(position).name});

        db.close();
        // Removing the entry shifts every later position down by one. notifyDataSetChanged has to
        // follow so that rows rebind with the new positions and new delete listeners.
        adapter.accounts.remove(position);

        // Only the tip is made visible here; the list view's own visibility is left as it was.
        if (adapter.accounts.size() == 0) {
            adapter.tipView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();


    }

}
