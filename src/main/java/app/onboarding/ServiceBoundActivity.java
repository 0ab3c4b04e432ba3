/*
 * Activity base that binds to SoundScapeService between onStart and onStop. It forwards each
 * connect and disconnect callback to a set of listener connections. The activity is itself the
 * ServiceConnection and caches the component name and the binder, cast to PlaybackController.
 * bindService2 lets a listener join after the connection already exists and still receive the
 * connect call. It also has a small helper for adding fragments.
 */
package app.onboarding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dratatia.lorranor.SoundScapeService;

import java.util.HashSet;
import java.util.Set;

import app.audio.PlaybackController;

public abstract class ServiceBoundActivity extends BaseActivity implements ServiceConnection {

  /**
   * Raw set of ServiceConnection listeners. A HashSet keeps one entry for a listener added twice
   * and gives no defined order of notification.
   */
  public Set connections = new HashSet<>();
  public ComponentName componentName;
  public PlaybackController binder;

  /**
   * Only removes the listener from the set; it receives no disconnect callback.
   */
  public void unbindService2(ServiceConnection connection) {
    connections.remove(connection);
  }

  public void showFragment(int container, Fragment fragment) {
    commitFragment(container, fragment, null);
  }

  /**
   * Any exception from building or committing the transaction is logged and swallowed, including
   * commit after the state is saved. The fragment is then simply not added.
   */
  public void commitFragment(int container, Fragment fragment, String tag) {
    try {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(container, fragment, tag);
      transaction.commit();
    } catch (Exception e) {
      Log.e("Fragment", "Error commit() fragment transaction", e);
    }
  }

  public PlaybackController getBinder() {
    return binder;
  }

  public void bindService2(ServiceConnection connection) {
    connections.add(connection);
    // Late listeners are told about an already connected service right away
    if (binder != null && binder instanceof IBinder) {
      connection.onServiceConnected(componentName, (IBinder) binder);
    }
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    componentName = name;
    // The cast throws ClassCastException if the bound service returns a binder that is not a
    // PlaybackController.
    binder = (PlaybackController) service;
    for (Object connection1 : connections) {
      ServiceConnection connection = (ServiceConnection) connection1;
      connection.onServiceConnected(name, service);
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    binder = null;
    for (Object connection1 : connections) {
      ServiceConnection connection = (ServiceConnection) connection1;
      connection.onServiceDisconnected(name);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    bindService(new Intent(this, SoundScapeService.class), this, Context.BIND_AUTO_CREATE);
  }

  @Override
  public void onStop() {
    super.onStop();
    // unbindService does not trigger onServiceDisconnected, so binder is cleared by hand here.
    // Listeners get no disconnect callback on stop, and componentName keeps its last value.
    unbindService(this);
    binder = null;
  }
}
