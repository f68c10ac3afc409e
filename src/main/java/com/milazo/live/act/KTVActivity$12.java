package com.milazo.live.act;

import android.view.View;
import android.widget.AdapterView;

class KTVActivity$12 implements AdapterView.OnItemClickListener
{
    final KTVActivity activity;

    KTVActivity$12(KTVActivity paramKTVActivity)
    {
        activity = paramKTVActivity;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        StringBuilder insertText = new StringBuilder(activity.messageInput.getText());
        insertText.append("[mb" + activity.getResources().getStringArray(2131296259)[position] + "]");

        activity.messageInput.setText(insertText);
        activity.messageInput.setSelection(insertText.length());
    }
}
