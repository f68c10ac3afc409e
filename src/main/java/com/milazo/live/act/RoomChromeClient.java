/*
 * Chrome client for RoomWebview that sets the title bar from the "type" extra of the activity's
 * launch intent on every progress update, then defers to DialogChromeClient.
 */
package com.milazo.live.act;

import com.milazo.live.R;

import im.apollox.web.DialogChromeClient;

public final class RoomChromeClient extends DialogChromeClient {

    public RoomChromeClient(RoomWebview roomwebview) {
        roomWebview = roomwebview;
    }

    public final void onProgressChanged(android.webkit.WebView webview, int i) {
        // A missing extra yields -1, and any value outside 0 to 5 matches no case, so the title
        // stays as it was; type 4, for example, shows the game_rooms string.
        switch (roomWebview.getIntent().getIntExtra("type", -1)) {
            case 0:
                roomWebview.titleView.setText(roomWebview.resources.getString(R.string.famous_rooms));
                break;

            case 1:
                roomWebview.titleView.setText(roomWebview.resources.getString(R.string.unpretty_rooms));
                break;

            case 2:
                roomWebview.titleView.setText(roomWebview.resources.getString(R.string.cool_rooms));
                break;

            case 3:
                roomWebview.titleView.setText(roomWebview.resources.getString(R.string.talent_rooms));
                break;

            case 4:
                roomWebview.titleView.setText(roomWebview.resources.getString(R.string.game_rooms));
                break;

            case 5:
                roomWebview.titleView.setText(roomWebview.resources.getString(R.string.listen_rooms));
                break;
        }
        // The superclass call runs for every type, after the title is set.
        super.onProgressChanged(webview, i);
    }

    final RoomWebview roomWebview;
}
