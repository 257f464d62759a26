/*
 * Dialog with three choices about binding a phone: postpone the prompt, stop it, or bind now. Each
 * choice updates the local user row for GlobalConfig.userName and then closes the dialog. The
 * views and context are static fields shared by every instance, and neither constructor assigns
 * context, so it must be set elsewhere before onClick runs. Postponing stores the current time in
 * seconds as restime, which ScreenAdapter.openDialog compares against later.
 */
package qs921.deepsea.certification;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import deepsea.usercenter.UserCenterBandPhone;
import qs921.deepsea.util.DbHelper;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.Utils;
import qs921.deepsea.util.widget.ColorButton;

/**
 * 绑定手机的提示框
 * 
 * 
 */
public final class BandTipDialog extends Dialog implements View.OnClickListener {
	
	public static BandTipDialog instance;

	public static Context context;
	public static ColorButton confirmButton;
	public static TextView titleView;
	public static TextView tipView;

	public BandTipDialog(@NonNull Context context) {
		super(context);
		
	}

	public BandTipDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
		
	}

	@Override
	public final void onClick(View view) {

		// A helper is created on every click, but only the "don't remind" branch uses this one;
		// updateRestime opens its own.
		DbHelper db = new DbHelper(context);
		String sql;
		
		if(view.getId() == ResourceUtil.getId(context, "tv_next_tip")){
			updateRestime();
			
		}else if(view.getId() == ResourceUtil.getId(context, "tv_untip")){
			// 用户名中的单引号需转义
			sql = "UPDATE user SET logincount= -1 WHERE name = '"+String.valueOf(GlobalConfig.userName).replace("'", "''")+"'";
			db.excuteSql(sql);
		}else if(view.getId() == ResourceUtil.getId(context, "tv_band_tip")){
			// The prompt time is saved before the bind screen opens, so tapping bind also
			// postpones the next reminder.
			updateRestime();
			Utils.startActivity(context, UserCenterBandPhone.class, null);
		}
		// The dialog closes after every click, including a view id that matches none of the
		// branches.
		dismiss();
		
	}

	/**
	 * Milliseconds are divided by 1000 so restime holds whole seconds; for example, 5500 ms
	 * becomes 5.
	 */
	static void updateRestime() {//修改上次显示时间
		DbHelper db = new DbHelper(context);
		Long currentTimeMillis = System.currentTimeMillis()/1000;
		
			String sql = "UPDATE user SET restime= '"+currentTimeMillis+"' WHERE name =  '"+String.valueOf(GlobalConfig.userName).replace("'", "''")+"'";
			db.excuteSql(sql);
	}
	
	
}
