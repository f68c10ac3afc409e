/*
 * Calls a public method on the target by name through reflection, choosing among overloads by
 * argument types, and reports the result or the thrown exception to an optional callback. invoke
 * turns every '|' in the requested name into '_' to get the Java method name, and keeps the
 * requested form for error messages. The InvokeTask runs inline when no executor is set, or on the
 * executor otherwise. Methods are searched on the target's runtime class at every call, so nothing
 * is cached between calls.
 */
package com.quanoria.uv.invoker.support;

import com.quanoria.uv.invoker.IMethodInvoker;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class MethodInvoker implements IMethodInvoker {

    static class InvokeTask implements Runnable {

        final MethodInvoker   invoker;

        final Object          target;
        final String          methodName;
        final String          displayName;
        final Object[]        args;
        final ICallback callback;

        public InvokeTask(MethodInvoker invoker, Object target, String methodName, String displayName, Object[] args, ICallback callback) {
            this.invoker = invoker;

            this.target = target;
            this.methodName = methodName;
            this.displayName = displayName;
            this.args = args;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {

                // getMethods returns public methods, inherited ones included, so a public method
                // declared on a superclass is found as well.
                final List<Method> methods = MethodInvoker.findMethodsByName(this.target.getClass().getMethods(), this.methodName);

                switch (methods.size()) {

                    case 0:
                        final String name = this.target.getClass().getSimpleName();
                        // The suffix, '.client()' by default, only changes the class name shown in
                        // this message.
                        throw new NoSuchMethodException("Method '" + this.displayName + "' is not found in the " + name + this.invoker.suffix + " class. Please define method '" + this.methodName + "' in the " + name + this.invoker.suffix + " class that accepts parameters " + Arrays.toString(this.args));
                    case 1:
                        Method method = methods.get(0);
                        final Class<?>[] types = method.getParameterTypes();

                        // With exactly one candidate, no type check is done. If its sole parameter
                        // is Object[], the whole argument array is wrapped so that it arrives as
                        // that one parameter. For example, args {1, "a"} reach m(Object[] a) as a
                        // = {1, "a"} instead of being spread over two parameters.
                        Object result = types.length == 1 && types[0] == Object[].class ? method.invoke(this.target, new Object[] { this.args }) : method.invoke(this.target, this.args);

                        if (this.callback != null) {
                            this.callback.onResult(result);
                        }

                        break;
                    default:

                        method = null;

                        for (Method m : methods) {
                            final Class<?>[] parameterTypes = m.getParameterTypes();

                            // Only overloads with as many parameters as there are arguments are
                            // considered. The first one whose arguments all fit is chosen, so ties
                            // follow the order getMethods returns.
                            if (parameterTypes.length == this.args.length) {
                                boolean matches = true;

                                for (int i = 0; i < this.args.length; i++) {
                                    final Object arg = this.args[i];

                                    // A null argument matches any parameter type. A primitive
                                    // parameter is checked against its mapped class, so an Integer
                                    // argument matches a long parameter through Number. Whether
                                    // the value then converts is decided by Method.invoke, and a
                                    // failure there reaches the callback through the catch below.
                                    if (arg == null || this.invoker.toWrapperType(parameterTypes[i]).isAssignableFrom(arg.getClass())) {
                                        continue;
                                    }
                                    else {
                                        matches = false;
                                        break;
                                    }
                                }

                                if (matches) {
                                    method = m;
                                    break;
                                }
                            }
                        }

                        if (method == null) {
                            throw new NoSuchMethodException("Method '" + this.methodName + "' has different signature in the " + this.target.getClass());
                        }

                        // In this branch the argument array is always spread over the parameters,
                        // even when a parameter is Object[].
                        result = method.invoke(this.target, this.args);

                        if (this.callback != null) {
                            this.callback.onResult(result);
                        }
                }
            } catch (Exception e) {
                // NoSuchMethodException, reflection errors and an InvocationTargetException
                // wrapping the method's own exception all arrive here. Without a callback they are
                // dropped.
                if (this.callback != null) {
                    this.callback.onException(e);
                }
            }
        }
    }

    final String suffix;

    private final Executor      executor;

    /**
     * Maps each primitive parameter type to the class an argument must be an instance of.
     * Non-primitive types are absent and toWrapperType returns them unchanged.
     */
    private final Map<Class, Class> wrapperTypes;

    public MethodInvoker() {
        this(null, ".client()");
    }

    public MethodInvoker(String suffix) {
        this(null, suffix);
    }

    public MethodInvoker(Executor executor, String suffix) {

        this.suffix = suffix;

        this.executor = executor;

        this.wrapperTypes = this.createWrapperTypeMap();
    }

    final Class toWrapperType(Class primitiveType) {
        final Class type = this.wrapperTypes.get(primitiveType);
        return type != null ? type : primitiveType;
    }

    private Map<Class, Class> createWrapperTypeMap() {
        final Map<Class, Class> map = new HashMap<Class, Class>(32);

        map.put(Boolean.TYPE, Boolean.class);

        // The numeric primitives map to Number, so overloads that differ only in numeric parameter
        // type all match the same boxed argument, and the first one found wins.
        map.put(Character.TYPE, Number.class);
        map.put(Byte.TYPE,      Number.class);
        map.put(Short.TYPE,     Number.class);
        map.put(Integer.TYPE,   Number.class);
        map.put(Long.TYPE,      Number.class);
        map.put(Float.TYPE,     Number.class);
        map.put(Double.TYPE,    Number.class);

        return map;
    }

    static List<Method> findMethodsByName(Method[] methods, String methodName) {

        final List<Method> found = new ArrayList<Method>(methods.length);

        for (Method method : methods) {
            if (methodName.equals(method.getName())) {
                found.add(method);
            }
        }

        return found;
    }

    @Override
    public final void invoke(Object target, String invokeMethod, ICallback callback, Object... args) {
        // For example, 'room|join' is looked up as method room_join, while the not-found message
        // quotes both forms.
        final String name = invokeMethod.indexOf('|') < 0 ? invokeMethod : invokeMethod.replace('|', '_');

        Runnable task = new InvokeTask(this, target, name, invokeMethod, args, callback);

        if (this.executor == null) {
            task.run();
        }
        else {
            this.executor.execute(task);
        }
    }
}
