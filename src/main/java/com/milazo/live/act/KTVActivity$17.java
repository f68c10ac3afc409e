package com.milazo.live.act;

import android.view.View;
import android.widget.AdapterView;

class KTVActivity$17 implements AdapterView.OnItemClickListener
{
    final KTVActivity activity;

    KTVActivity$17(KTVActivity paramKTVActivity)
    {
        activity = paramKTVActivity;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        activity.selectedGiftItemIndex = position;
    }
}
