package com.milazo.live.act;

import android.view.View;
import android.widget.AdapterView;

class RoomChatTargetSelectListener implements AdapterView.OnItemSelectedListener
{
    final KTVActivity activity;

    RoomChatTargetSelectListener(KTVActivity paramKTVActivity)
    {
        activity = paramKTVActivity;
    }

    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
    {
        activity.selectedChatTarget = arg2;
    }

    public void onNothingSelected(AdapterView<?> arg0)
    {
    }
}
