/*
 * Appends the tapped emoji's code, wrapped as [mb…], to the end of the message input and moves the
 * cursor after it.
 */
package com.milazo.live.act;

import android.view.View;
import android.widget.AdapterView;

import com.milazo.live.R;

class RoomEmojiClickListener implements AdapterView.OnItemClickListener
{
    final KTVActivity activity;

    RoomEmojiClickListener(KTVActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        StringBuilder insertText = new StringBuilder(activity.messageInput.getText());
        // position indexes the emoji_codes array, so the grid must list emoji in that array's
        // order; a position past the array's end throws.
        insertText.append("[mb" + activity.getResources().getStringArray(R.array.emoji_codes)[position] + "]");

        activity.messageInput.setText(insertText);
        activity.messageInput.setSelection(insertText.length());
    }
}
