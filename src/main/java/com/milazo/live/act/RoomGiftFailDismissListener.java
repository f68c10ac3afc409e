package com.milazo.live.act;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog on click; the RoomMessageHandler passed to the constructor is not
 * stored.
 */
class RoomGiftFailDismissListener implements DialogInterface.OnClickListener
{
    RoomGiftFailDismissListener(RoomMessageHandler param1)
    {
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
