package com.milazo.live.act;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the tapped gift's grid position in the activity's selectedGiftItemIndex; the tap does
 * nothing else.
 */
class RoomGiftItemClickListener implements AdapterView.OnItemClickListener
{
    final KTVActivity activity;

    RoomGiftItemClickListener(KTVActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        activity.selectedGiftItemIndex = position;
    }
}
