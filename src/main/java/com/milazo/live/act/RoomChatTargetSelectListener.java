/*
 * Copies the position picked in the chat-target spinner into the activity's selectedChatTarget;
 * when nothing is selected, the last value stays.
 */
package com.milazo.live.act;

import android.view.View;
import android.widget.AdapterView;

class RoomChatTargetSelectListener implements AdapterView.OnItemSelectedListener
{
    final KTVActivity activity;

    RoomChatTargetSelectListener(KTVActivity activity)
    {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        activity.selectedChatTarget = position;
    }

    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
