/*
 * Otto bus subclass that delivers every post on the main thread and turns register and unregister
 * errors into logged, reported failures instead of exceptions. A post from a background thread is
 * queued on a main-looper Handler. It therefore reaches subscribers later, after the caller has
 * returned. A duplicate registration is retried once after unregistering the subscriber.
 */
package app.onboarding;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dratatia.lorranor.App;

import com.squareup.otto.Bus;

public class SafeBus extends Bus {

  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  public void post(final Object event) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      super.post(event);
    } else {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          // Calls Bus.post directly, skipping this override's thread check, since the runnable
          // already runs on the main looper.
          SafeBus.super.post(event);
        }
      });
    }
  }

  @Override
  public void register(Object subscriber) {
    try {
      super.register(subscriber);
    } catch (IllegalArgumentException e) {
      // Retry once by unregistering the stale registration first
      if (e.getMessage().contains("already registered by type")) {
        try {
          super.unregister(subscriber);
          super.register(subscriber);
        } catch (IllegalArgumentException e1) {
          Log.e("Bus", "register: unregister - register didn't help", e1);
          // Failures are reported to crash reporting and swallowed, so the caller never sees the
          // exception and the subscriber may stay unregistered.
          App.getCrashService().logException(e1);
        }
      } else {
        Log.e("Bus", "register: error", e);
        App.getCrashService().logException(e);
      }
    }
  }

  @Override
  public void unregister(Object subscriber) {
    try {
      super.unregister(subscriber);
    } catch (IllegalArgumentException e) {
      // Unregistering an object that was never registered is logged and reported rather than
      // thrown, so callers can unregister without checking first.
      Log.e("Bus", "unregister: error", e);
      App.getCrashService().logException(e);
    }
  }
}
