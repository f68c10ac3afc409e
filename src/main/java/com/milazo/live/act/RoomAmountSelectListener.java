/*
 * Copies the position picked in the amount spinner into the activity's selectedAmountIndex; when
 * nothing is selected, the last stored index stays.
 */
package com.milazo.live.act;

import android.view.View;
import android.widget.AdapterView;

class RoomAmountSelectListener implements AdapterView.OnItemSelectedListener
{
    final KTVActivity activity;

    RoomAmountSelectListener(KTVActivity activity)
    {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
    {
        activity.selectedAmountIndex = position;
    }

    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
