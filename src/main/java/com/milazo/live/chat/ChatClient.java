package com.milazo.live.chat;

import com.quanoria.uv.outbound.Connection;

/**
 * The room's connection to the chat server: an RTMP connection whose client object (the room's bridge) receives
 * the server's calls, and whose call() sends the room's messages, gifts and updates.
 */
public class ChatClient extends Connection {
}
