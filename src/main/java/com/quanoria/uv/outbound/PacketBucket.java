package com.quanoria.uv.outbound;

import com.quanoria.uv.protocol.packet.Packet;

import java.util.ArrayList;

/** A reusable list of packets queued for one write. */
final class PacketBucket extends ArrayList<Packet> {
}
