/*
 * Turns "ios/func" URLs loaded in RoomWebview into native actions. The text after "ios/func/" is
 * matched first against exact commands and then against prefixes. Most branches hand a result back
 * to the launching activity and finish it. All other URLs load normally.
 */
package com.milazo.live.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RoomWebViewClient extends WebViewClient {

    final RoomWebview roomWebview;

    RoomWebViewClient(RoomWebview roomwebview) {
        roomWebview = roomwebview;
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = false;
        if (!url.contains("ios/func")) {
            result = false;
        } else {
            String path = url.replace("http://live.example/", "");
            String command = path.substring(9);
            if (command.equals("exit")) {
                roomWebview.showExitDialog();
                result = true;
            } else if (command.equals("topay")) {
                Intent intent = new Intent(roomWebview, ChargeActivity.class);
                roomWebview.startActivity(intent);
                result = true;
            } else if (command.equals("avatargraph")) {
                result = true;
            } else if (command.startsWith("HBF")) {
                Intent intent2 = new Intent();
                intent2.putExtra("info", command.substring(3));
                intent2.putExtra("result", 1);
                roomWebview.setResult(9001, intent2);
                roomWebview.finish();
                result = true;
            } else if (command.equals("avatarselect")) {
                result = true;
            } else if (command.startsWith("alert")) {
                (new AlertDialog.Builder(roomWebview))
                        .setTitle("提示信息")
                        .setMessage(command.substring("alert".length()))
                        .show();
                result = true;
            } else if (command.startsWith("song")) {
                Intent intent3 = new Intent();
                // The suffix must be an integer: "song7" returns 7 under code 9002, while a
                // non-numeric suffix throws NumberFormatException.
                intent3.putExtra("result", Integer.parseInt(command.substring("song".length())));
                roomWebview.setResult(9002, intent3);
                roomWebview.finish();
                result = true;
            } else {
                // Any command not matched above is returned whole as info under code 9003.
                Intent intent4 = new Intent();
                intent4.putExtra("info", command);
                intent4.putExtra("result", 1);
                roomWebview.setResult(9003, intent4);
                roomWebview.finish();
                result = true;
            }
        }
        return result;
    }
}
