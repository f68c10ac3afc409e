/*
 * Closes the dialog it is attached to when any of its buttons is pressed; the constructor argument
 * is not kept.
 */
package com.milazo.live.act;

import android.content.DialogInterface;

class RoomNoticeDismissListener implements DialogInterface.OnClickListener
{
    RoomNoticeDismissListener(RoomMessageHandler param1)
    {
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
