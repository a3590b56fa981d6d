/*
 * Cancels the dialog on any button press, whichever button it is attached to.
 */
package app.ads.frame;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
