/*
 * A call by name reports through ICallback rather than returning, so results and failures take the
 * same path; Connection's Reply is such a callback and turns the outcome into an answer to the
 * peer.
 */
package com.quanoria.uv.invoker;

/** Calls a method of a target object by name, reporting the result or the failure to a callback. */
public interface IMethodInvoker {
	interface ICallback {
		void onResult(Object result);

		void onException(Exception e);
	}

	/** One method that a ClassMethodInvoker registers under a name. */
	interface Invoker {
		Object invoke(Object target, Object[] args) throws Exception;
	}

	void invoke(Object target, String name, ICallback callback, Object... args);
}
