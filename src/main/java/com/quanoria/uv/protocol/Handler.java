package com.quanoria.uv.protocol;

/** Base of the objects that sit between a transport and a connection. */
public abstract class Handler {
}
