package com.localytics.androidx;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A single dynamic proxy implements the listener interface and forwards every call to all
 * registered listeners.
 */
public class ListenerProxy {
    public final Object proxy;
    public Logger logger;

    /**
     * Listeners are held weakly, so one no longer referenced elsewhere drops out. Adding the same
     * listener twice keeps one entry.
     */
    public final Set<Object> listeners = Collections.newSetFromMap(new WeakHashMap<>());

    public WeakReference<Object> weakTarget = new WeakReference<>(null);

    // a strongly held target takes precedence over the weak one
    public Object target = null;

    /**
     * Constructs a new instance for the specified listener interface.
     *
     * @param listener the class object of the listener
     */
    public ListenerProxy(Class<?> listener, Logger logger) {
        // initialize the single proxy instance that forwards calls to all listeners
        proxy = Proxy.newProxyInstance(listener.getClassLoader(), new Class[] {listener}, new ListenerInvocationHandler());
        this.logger = logger;
    }

    public synchronized void addListener(Object listener) {
        listeners.add(listener);
    }

    /**
     * A strongly held target is returned ahead of the weak one.
     */
    public Object getTarget() {
        return target == null ? weakTarget.get() : target;
    }

    public Object getProxy() {
        return proxy;
    }

    public class ListenerInvocationHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            final List<Object> listenersCopy;
            synchronized (ListenerProxy.this) {
                // make a shallow copy of the set to allow listeners to be added or removed from listener callbacks
                listenersCopy = new LinkedList<>(listeners);
            }
            for (Object listener : listenersCopy) {
                try {
                    // An exception from one listener is logged and does not stop the remaining
                    // listeners.
                    method.invoke(listener, args);
                } catch (Exception e) {
                    logger.log(Logger.LogLevel.ERROR, String.format("%s method on listener threw exception", method.getName()), e);
                }
            }
            return null;
        }
    }
}
