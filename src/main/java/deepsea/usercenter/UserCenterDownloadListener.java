package deepsea.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download started in a user-center web page to the system (the browser) to fetch.
 */
final class UserCenterDownloadListener implements DownloadListener {
	private BaseUserActivity activity;

	UserCenterDownloadListener(BaseUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		// Only the URL is handed on; the system picks the app for it. startActivity throws
		// ActivityNotFoundException if no app handles it.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
