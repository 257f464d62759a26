/*
 * show inflates the button and adds it directly to the activity's decor view, pinned left and
 * vertically centred. removeAllWindow detaches it and clears the reference. show is meant to run
 * once per controller: a second call overwrites floatView, and only the newest view can then be
 * removed.
 */
package qs921.deepsea.floatingView;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import deepsea.usercenter.UserCenterActivity;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.Utils;

/**
 * 悬浮按钮：加在游戏界面的左侧，点击打开个人中心；removeAllWindow 移除。
 */
public final class FloatingController implements View.OnClickListener {
	private Activity activity;
	/**
	 * The view added by show; null before show and after removeAllWindow.
	 */
	private View floatView;

	public FloatingController(Activity activity) {
		this.activity = activity;
	}

	public final void show() {
		floatView = LayoutInflater.from(activity).inflate(
				ResourceUtil.getLayoutId(activity, "nto_sh_float_button"), null);
		floatView.setOnClickListener(this);
		// FrameLayout params are used because the window's decor view is a FrameLayout, so the
		// gravity applies.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		((ViewGroup) activity.getWindow().getDecorView()).addView(floatView, params);
	}

	public final void removeAllWindow() {
		// Repeated calls, or a call before show, do nothing, because a null or detached view is
		// skipped.
		if (floatView != null && floatView.getParent() != null) {
			((ViewGroup) floatView.getParent()).removeView(floatView);
		}
		floatView = null;
	}

	@Override
	public final void onClick(View view) {
		// Each tap opens UserCenterActivity with the extra status=usercenter; the button itself
		// stays on screen.
		Bundle bundle = new Bundle();
		bundle.putString("status", "usercenter");
		Utils.startActivity(activity, UserCenterActivity.class, bundle);
	}
}
