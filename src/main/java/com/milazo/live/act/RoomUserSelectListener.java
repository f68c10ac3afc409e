/*
 * Records the selected list position in selectedUserIndex, which RoomReceiverClickListener reads
 * for the gift title.
 */
package com.milazo.live.act;

import android.view.View;
import android.widget.AdapterView;

class RoomUserSelectListener implements AdapterView.OnItemSelectedListener
{
    final KTVActivity activity;

    RoomUserSelectListener(KTVActivity activity)
    {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        activity.selectedUserIndex = position;
    }

    /**
     * Leaves selectedUserIndex unchanged, so the last selection stays in effect.
     */
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
