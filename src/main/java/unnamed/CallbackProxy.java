/*
 * Wraps one callback for an owner. invoke hands the current callback to the subclass's deliver,
 * marks the proxy as invoked, and then releases it. Releasing clears the callback and removes the
 * proxy from the owner's active-proxy collection. The callback field and the invoked flag are
 * guarded by the proxy's own lock, and removal locks the owner's collection.
 */
package unnamed;

public abstract class CallbackProxy {
    public Object callback;
    public final CallbackOwner owner;
    public boolean invoked;

    public CallbackProxy(CallbackOwner owner, Object callback) {
        this.owner = owner;
        this.callback = callback;
        this.invoked = false;
    }

    public final void invoke() {
        Object callback;
        String description;
        synchronized(this) {
            callback = this.callback;
            if(this.invoked) {
                description = this.toString();
                new StringBuilder().append("Callback proxy ").append(description).append(" being reused. This is not safe.");
            }
        }
        // deliver runs outside the lock and is skipped once clearCallback has nulled the callback.
        if(callback != null) {
            this.deliver(callback);
        }

        synchronized(this) {
            this.invoked = true;
        }
        this.release();
    }


    public abstract void deliver(Object callback);


    public final void clearCallback() {
        synchronized(this){
            this.callback = null;
        }
    }

    public final void release() {
        this.clearCallback();
        synchronized(CallbackOwner.getActiveProxies(this.owner)) {
            CallbackOwner.getActiveProxies(this.owner).remove(this);
        }
    }
    public abstract void onCancelled();
}
