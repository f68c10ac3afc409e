package com.milazo.live.act;

import android.view.View;
import android.widget.AdapterView;

class RoomGiftItemClickListener implements AdapterView.OnItemClickListener
{
    final KTVActivity activity;

    RoomGiftItemClickListener(KTVActivity paramKTVActivity)
    {
        activity = paramKTVActivity;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        activity.selectedGiftItemIndex = position;
    }
}
