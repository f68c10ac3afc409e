/*
 * Dispatches calls by name to Invoker objects that a subclass registers with registerMethod. Each
 * call runs as an InvokeTask, either on the caller's thread when no executor is given, or on the
 * supplied executor. The task looks up the name and calls invoke on the Invoker with the target
 * and arguments. It reports the result, or any exception, to the optional callback. An unknown
 * name is reported as an exception and nothing is invoked.
 */
package com.quanoria.uv.invoker.support;

import com.quanoria.uv.invoker.IMethodInvoker;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class ClassMethodInvoker implements IMethodInvoker {

	static class InvokeTask implements Runnable {

		final ClassMethodInvoker   invoker;

		final String         methodName;
		final ICallback      callback;
		final Object         target;
		final Object[]       args;

		public InvokeTask(ClassMethodInvoker invoker, String methodName, ICallback callback, Object target, Object[] args) {
			this.invoker = invoker;

			this.methodName = methodName;
			this.callback   = callback;
			this.target     = target;
			this.args       = args;
		}

		@Override
		public void run() {
			Invoker invoker = this.invoker.invokers.get(this.methodName);

			if (invoker == null) {
				if (this.callback != null) {
					this.callback.onException(new Exception("The method doesn't exist!"));
				}
				return;
			}

			try {
				Object result = invoker.invoke(this.target, this.args);

				if (this.callback != null) {
					this.callback.onResult(result);
				}

			} catch (Exception e) {
				if (this.callback != null) {
					this.callback.onException(e);
				}
			}
		}
	}

	private final Executor executor;

	final Map<String, Invoker> invokers;

	public ClassMethodInvoker(Executor executor) {
		this.executor = executor;
		invokers = new HashMap<String, Invoker>(8);
	}

	protected final void registerMethod(String methodName, Invoker invoker) {
		// A later registration under the same name replaces the earlier one. The map is a plain
		// HashMap, so registration is meant to finish before calls start arriving on other
		// threads.
		invokers.put(methodName, invoker);
	}

	@Override
	public void invoke(Object target, String invokeMethod, ICallback callback, Object... args) {
		Runnable task = new InvokeTask(this, invokeMethod, callback, target, args);

		if (executor == null) {
			task.run();
		}
		else {
			executor.execute(task);
		}
	}
}
