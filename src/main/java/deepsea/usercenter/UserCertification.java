package deepsea.usercenter;

import android.os.Bundle;
import android.view.View;

import qs921.deepsea.util.ResourceUtil;

/**
 * Web page of the user center (real-name verification, parental custody): shows the page given
 * in the "url" extra in the common title frame.
 */
public class UserCertification extends BaseUserActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This page uses no right title button.
		getRightButton().setVisibility(View.INVISIBLE);
		// The intent must carry extras with "url"; getExtras() returns null when there are none.
		String url = getIntent().getExtras().getString("url");
		baseSetContentView(ResourceUtil.getLayoutId(this, "nto_sh_user_gift"), url);
	}
}
