/*
 * Performs the actual payment once pay init has succeeded, using the activity and parameters the
 * SDK entry stored.
 */
package qs921.deepsea.sdk;

import qs921.deepsea.pay.PayManager;

final class PayRunnable implements Runnable {
        private SdkCallbackAdapter callbackAdapter;
        
		PayRunnable(SdkCallbackAdapter callbackAdapter) {
			this.callbackAdapter = callbackAdapter;
		}
		
		@Override
		public final void run() {
			PayManager.getInstance().pay(this.callbackAdapter.entry.activity, 
					this.callbackAdapter.entry.payParams);
		}
	}
