package deepsea.usercenter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch interceptor of the user center's popup menu: a touch outside the menu closes it; other
 * touches go on to the menu.
 */
final class UserCenterPopupTouchInterceptor implements View.OnTouchListener {
	private UserCenterActivity activity;

	UserCenterPopupTouchInterceptor(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			activity.popupWindow.dismiss();
			// true consumes the outside touch. false leaves touches inside for the menu's own
			// views.
			return true;
		}
		return false;
	}
}
