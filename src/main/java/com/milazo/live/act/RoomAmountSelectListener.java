package com.milazo.live.act;

import android.view.View;
import android.widget.AdapterView;

class RoomAmountSelectListener implements AdapterView.OnItemSelectedListener
{
    final KTVActivity activity;

    RoomAmountSelectListener(KTVActivity paramKTVActivity)
    {
        activity = paramKTVActivity;
    }

    public void onItemSelected(AdapterView<?> arg0, View v, int position, long id)
    {
        activity.selectedAmountIndex = position;
    }

    public void onNothingSelected(AdapterView<?> arg0)
    {
    }
}
