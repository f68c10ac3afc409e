/*
 * Close-button handler for RoomWebview that returns result code 9001 with an empty "info" extra
 * and a "result" extra of -1, then finishes the activity.
 */
package com.milazo.live.act;

import android.content.Intent;
import android.view.View;

final class RoomCloseListener implements View.OnClickListener {

    final RoomWebview roomWebview;

    RoomCloseListener(RoomWebview roomwebview) {
        roomWebview = roomwebview;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("info", "");
        // The -1 tells this reply apart from RoomWebViewClient's 9001 reply, which carries 1 and a
        // payload.
        intent.putExtra("result", -1);
        roomWebview.setResult(9001, intent);
        roomWebview.finish();
    }
}
