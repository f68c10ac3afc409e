/*
 * Receiver that reads the type extra of each delivered intent and calls the matching method on its
 * callback, one method for each of the values 2 through 5.
 */
package com.milazo.live.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class MineBroadcastReceiver extends BroadcastReceiver {
    private MineBroadcastCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Values are checked as text in order; "1" or any other value falls through every branch
        // and nothing is called.
        if (bundle.getString("type").equals("2")) {
            callback.onType2();
        } else if (bundle.getString("type").equals("3")) {
            callback.onType3();
        } else if (bundle.getString("type").equals("4")) {
            callback.onType4();
        } else if (bundle.getString("type").equals("5")) {
            callback.onType5();
        }
    }

    /**
     * Has to be called before any broadcast arrives, because onReceive calls the callback
     * directly.
     */
    public void setCallback(MineBroadcastCallback callback) {
        this.callback = callback;
    }
}
