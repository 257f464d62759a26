/*
 * Runnable that shows the shared static ProgressDialog dialog on the UI thread.
 */
package qs921.deepsea.b.progress;

final class DialogShowTask implements Runnable {
    @Override
    public void run() {
        ProgressDialog.dialog.show();
    }
}
