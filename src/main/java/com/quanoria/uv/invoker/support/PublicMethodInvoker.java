/*
 * Builds a name-to-method table once from the public methods of a given class, leaving out any
 * method annotated with PrivateMethod. Later it calls entries from that table by name on a target
 * through reflection. Each call is wrapped in an InvokeTask, which runs inline without an executor
 * or is handed to the executor otherwise. The result, or the exception, goes to the optional
 * callback. No overload choice is made: the name alone selects the method.
 */
package com.quanoria.uv.invoker.support;

import com.quanoria.uv.annotation.PrivateMethod;
import com.quanoria.uv.invoker.IMethodInvoker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class PublicMethodInvoker implements IMethodInvoker {

    static class InvokeTask implements Runnable {

        final PublicMethodInvoker  invoker;

        final String         methodName;
        final Object         target;
        final ICallback      callback;
        final Object[]       args;

        public InvokeTask(PublicMethodInvoker invoker, String methodName, Object target, ICallback callback, Object[] args) {
            this.invoker = invoker;

            this.methodName = methodName;
            this.target     = target;
            this.callback   = callback;
            this.args       = args;
        }

        @Override
        public void run() {
            // The name is used exactly as given, with no '|' translation. An unknown name yields a
            // NoSuchMethodException to the callback and nothing else.
            MethodEntry method = this.invoker.methods.get(this.methodName);

            if (method == null) {
                final String name = this.target.getClass().getSimpleName();

                if (this.callback != null) {
                    this.callback.onException(new NoSuchMethodException("Method '" + this.methodName + "' is not found in the " + name + " class. Please define method '" + this.methodName + "' in the " + name + " class that accepts parameters " + Arrays.toString(this.args)));
                }
            }
            else {

                try {
                    // Arguments go straight to Method.invoke, so a target that is not an instance
                    // of the scanned class, or a wrong argument count or type, fails there and is
                    // passed to the callback.
                    Object result = method.invoke(this.target, this.args);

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
    }

    static final class MethodEntry {

        final PublicMethodInvoker  owner;

        private final Method   method;

        public MethodEntry(PublicMethodInvoker owner, Method method) {
            this.owner      = owner;
            this.method     = method;
        }

        public final Object invoke(Object object, Object... arguments) throws IllegalAccessException, InvocationTargetException {
            return this.method.invoke(object, arguments);
        }
    }

    private final Executor     executor;

    final Map<String, MethodEntry> methods;

    public PublicMethodInvoker(Class type) {
        this(null, type);
    }

    public PublicMethodInvoker(Executor executor, Class type) {
        this.executor = executor;
        this.methods = new HashMap<String, MethodEntry>(16);

        // getMethods includes inherited public methods. When several share a name, each put
        // replaces the previous one, so only the one that getMethods lists last stays callable
        // under that name.
        for (Method method : type.getMethods()) {
            if (method.getAnnotation(PrivateMethod.class) == null) {
                this.methods.put(method.getName(), new MethodEntry(this, method));
            }
        }
    }

    @Override
    public final void invoke(Object target, String invokeMethod, ICallback callback, Object... args) {

        Runnable task = new InvokeTask(this, invokeMethod, target, callback, args);

        if (this.executor == null) {
            task.run();
        }
        else {
            this.executor.execute(task);
        }
    }
}
