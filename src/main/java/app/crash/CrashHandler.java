/*
 * Passes coroutine exceptions on to the platform's uncaught-exception pre-handler, but only below
 * API level 28. handleException asks getPreHandler for the reflective method, calls it to get the
 * handler, and forwards the throwable with the current thread. getPreHandler caches its lookup in
 * a volatile field, with the instance itself as the not-yet-looked-up marker. That lets a null
 * result be cached as well.
 */
package app.crash;

import android.os.Build;

import coroutines.AbstractCoroutineElement;
import coroutines.CoroutineContext;

import core.ExceptionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class CrashHandler extends AbstractCoroutineElement implements ExceptionHandler {

  // Holds "this" until the lookup has run, afterwards the cached method (or null).
  private volatile Object preHandler = this;

  public CrashHandler() {
    super(ExceptionHandler.Companion);
  }

  @Override
  public void handleException(CoroutineContext context, Throwable throwable)
      throws IllegalAccessException, InvocationTargetException {
    // At API level 28 and above nothing runs here, so the exception is not forwarded by this
    // element.
    boolean needGetPreHandler = Build.VERSION.SDK_INT < 28;
    if (needGetPreHandler) {
      Method preHandler = getPreHandler();
      // The target is static, so it is invoked with a null receiver. A null or non-handler return
      // value skips forwarding.
      Object invoke = preHandler == null ? null : preHandler.invoke(null);

      Thread.UncaughtExceptionHandler handler = invoke instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) invoke : null;
      if (handler != null) {
        handler.uncaughtException(Thread.currentThread(), throwable);
      }
    }
  }

  public final Method getPreHandler() {
    Object value = preHandler;
    if (value != this) return (Method) value;
    Method method;
    try {
      Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
      // A method that exists but is not both public and static is treated the same as a missing
      // one. Any Throwable from the lookup also caches null.
      boolean isPublicStatic = Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers());
      method = isPublicStatic ? declaredMethod : null;
    } catch (Throwable __) {
      method = null;
    }
    preHandler = method;
    return method;
  }
}
