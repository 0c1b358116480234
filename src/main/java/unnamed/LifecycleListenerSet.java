/*
 * Fans out lifecycle start, stop and destroy events to a set of listeners. The constructor
 * subscribes to the given Lifecycle, and each annotated method forwards its event to every
 * listener currently registered. The destroy handler also unsubscribes. A listener added later is
 * told the current state straight away, so it does not miss a start or destroy that has already
 * happened.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LifecycleListenerSet implements ListenerLifecycle, LifecycleObserver {
  /**
   * A HashSet, so adding the same listener twice has no effect and the order of callbacks is
   * unspecified.
   */
  public final Set<LifecycleListener> listeners = new HashSet<>();
  public final Lifecycle lifecycle;

  public LifecycleListenerSet(Lifecycle lifecycle) {
    this.lifecycle = lifecycle;
    lifecycle.addObserver(this);
  }

  @Override
  public void removeListener(LifecycleListener listener) {
    listeners.remove(listener);
  }

  @Override
  public void addListener(LifecycleListener listener) {
    listeners.add(listener);

    // Every state below STARTED, including INITIALIZED and CREATED, is reported to the listener as
    // a stop.
    if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
      listener.onDestroy();
    } else if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
      listener.onStart();
    } else {
      listener.onStop();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy(@NonNull LifecycleOwner owner) {
    // Iterating over a copy lets listeners add or remove themselves during the callback without a
    // ConcurrentModificationException from the set's iterator.
    for (LifecycleListener listener : (List<LifecycleListener>) CollectionUtils.copyOf(listeners)) {
      listener.onDestroy();
    }

    owner.getLifecycle().removeObserver(this);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart(@NonNull LifecycleOwner owner) {
    for (LifecycleListener listener : (List<LifecycleListener>) CollectionUtils.copyOf(listeners)) {
      listener.onStart();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void onStop(@NonNull LifecycleOwner owner) {
    for (LifecycleListener listener : (List<LifecycleListener>) CollectionUtils.copyOf(listeners)) {
      listener.onStop();
    }
  }
}
