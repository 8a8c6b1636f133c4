/*
 * Click listener for the delete dialog's cancel button that does nothing on click; the constructor
 * keeps no reference to the activity.
 */
package app.ads;

import android.content.DialogInterface;

import com.renvivio.fastvideodownloader.hdvideodownloader.activities.ViewImageActivity;

public class CancelDeleteListener
implements DialogInterface.OnClickListener {
    public CancelDeleteListener(ViewImageActivity viewImageActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
