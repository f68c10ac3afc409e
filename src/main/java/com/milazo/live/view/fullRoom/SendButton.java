/*
 * TextView used as a send button that has a muted state. setSilence switches the background
 * colour, the label and clickability between the muted look and the normal send look. It also
 * stores the flag that getIsisSilence reports.
 */
package com.milazo.live.view.fullRoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.milazo.live.R;

public class SendButton extends TextView {

    private Context context;

    private boolean silence = false;

    public SendButton(Context context) {
        super(context);

        this.context = context;
    }

    public SendButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public SendButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
    }

    public boolean getIsisSilence() {
        return silence;
    }

    public void setSilence(boolean silence){
        if (silence) {
            //禁言
            this.setBackgroundColor(getResources().getColor(R.color.colorButtonSlience));
            this.setText(getResources().getString(R.string.jinyan));
            // Clearing clickable stops click handling while muted; the colour and label are the
            // only visible cue.
            this.setClickable(false);
        } else {
            //非禁言
            this.setBackgroundColor(getResources().getColor(R.color.colorEditUnslience));
            this.setText(getResources().getString(R.string.fasong));
            this.setClickable(true);
        }
        // The flag is stored after restyling, so getIsisSilence returns the last value passed
        // here, or false if setSilence was never called.
        this.silence = silence;
    }
}
