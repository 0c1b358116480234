/*
 * Relays view state callbacks to listeners fetched from the owner on each call, so a listener
 * replaced on the owner is used from the next call on.
 */
package unnamed;

import java.util.Objects;

/**
 * Выступает в роли перенаправителя уведомлений компонента-владельца.
 */
public final class ListenerForwarder implements ViewStateListener {

    public final ListenerOwner owner;

    public ListenerForwarder(ListenerOwner owner) {
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    @Override
    public final void onSizeChanged(
        int width,
        int height,
        int orientation,
        int squareWidth) {
        // The size arguments are dropped, so the listener only learns that the size changed.
        owner.getListener().notifySizeChanged();
    }

    @Override
    public final void onReady() {
        owner.getReadyListener().notifyEvent();
    }

    @Override
    public final void onError() {
        // Errors go to the same listener as size changes, not to the ready listener.
        owner.getListener().notifyEvent();
    }
}
