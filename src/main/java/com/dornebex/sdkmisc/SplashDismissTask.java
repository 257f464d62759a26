package com.dornebex.sdkmisc;

/**
 * Closes the splash dialog once its display time is over (posted by SplashDialog).
 */
final class SplashDismissTask implements Runnable {
    /**
     * Held until the posted task runs.
     */
    private SplashDialog dialog;

    SplashDismissTask(SplashDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Called on the thread the task was posted to.
        dialog.dismiss();
    }
}
