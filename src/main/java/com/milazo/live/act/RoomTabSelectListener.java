/*
 * Keeps the chat panel, privateTabShown and privateToggle in step with the tab bar's selection.
 */
package com.milazo.live.act;

import android.view.View;

import com.milazo.live.view.TabSelectListener;

class RoomTabSelectListener implements TabSelectListener
{
    final KTVActivity activity;

    RoomTabSelectListener(KTVActivity activity)
    {
        this.activity = activity;
    }

    public void onBoxSelected(int tag)
    {
        // Tag 3 only reveals the chat panel and clears the flag; it never calls switchTab.
        if (tag == 3) {
            activity.chatPanel.setVisibility(View.VISIBLE);
            activity.privateTabShown = false;
        } else {
            activity.chatPanel.setVisibility(View.GONE);
            activity.switchTab(tag);

            // Tag 1 also zeroes the unread badge and checks the toggle, and tag 0 unchecks it.
            // Other tags, such as 2, only switch tabs.
            if (tag == 1) {
                activity.tabBar.setUnreadnum(0);
                activity.privateTabShown = true;
                activity.privateToggle.setChecked(true);
            } else if (tag == 0) {
                activity.privateTabShown = false;
                activity.privateToggle.setChecked(false);
            }
        }
    }
}
