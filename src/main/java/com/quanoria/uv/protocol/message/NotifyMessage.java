/*
 * Value object filled once by its constructor; the fields are final, but args and commandObject
 * are kept as passed, so later changes to them show through.
 */
package com.quanoria.uv.protocol.message;

/** A command or data message: a name, a transaction id, a command object and the arguments. */
public final class NotifyMessage {
	public final String methodName;
	public final double transactionId;
	public final Object commandObject;
	public final Object[] args;

	public NotifyMessage(String methodName, double transactionId, Object commandObject, Object[] args) {
		this.methodName = methodName;
		this.transactionId = transactionId;
		this.commandObject = commandObject;
		this.args = args;
	}
}
