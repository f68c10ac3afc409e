/*
 * Two object encoding names; Connection tags every command packet it queues with AMF0.
 */
package com.quanoria.uv;

/** The object encoding of invocations; this client writes AMF0. */
public enum ObjectEncoding {
	AMF0, AMF3
}
