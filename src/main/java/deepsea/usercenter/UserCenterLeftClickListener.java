package deepsea.usercenter;

import android.view.View;

/**
 * Left title button of the user center: opens the page-switch popup menu under it.
 */
final class UserCenterLeftClickListener implements View.OnClickListener {
	private UserCenterActivity activity;

	UserCenterLeftClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The clicked button becomes the anchor the popup is shown under.
		activity.showPopupWindow(view);
	}
}
