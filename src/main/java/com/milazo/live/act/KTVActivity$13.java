package com.milazo.live.act;

import android.view.View;

import com.milazo.live.view.TabSelectListener;

class KTVActivity$13 implements TabSelectListener
{
    final KTVActivity activity;

    KTVActivity$13(KTVActivity paramKTVActivity)
    {
        activity = paramKTVActivity;
    }

    public void onBoxSelected(int tag)
    {
        if (tag == 3) {
            activity.chatPanel.setVisibility(View.VISIBLE);
            activity.isPlayerReady = false;
        } else {
            activity.chatPanel.setVisibility(View.GONE);
            activity.switchTab(tag);

            if (tag == 1) {
                activity.tabBar.setUnreadnum(0);
                activity.isPlayerReady = true;
                activity.privateToggle.setChecked(true);
            } else if (tag == 0) {
                activity.isPlayerReady = false;
                activity.privateToggle.setChecked(false);
            }
        }
    }
}
