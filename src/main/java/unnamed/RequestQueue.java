/*
 * Coordinates request dispatch. add links a request to this queue, records it, gives it the next
 * sequence number and puts it on the cache queue. start2 creates and starts one cache dispatcher,
 * which is given both queues, and four network dispatchers that share the network queue; any
 * dispatchers from an earlier call are quit first. The dispatchers share one RequestCache and a
 * delivery bound to the main Looper, and the sets and lists are guarded by synchronizing on the
 * collections themselves.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestQueue {
    public final List finishedListeners;
    public final PriorityBlockingQueue networkQueue;
    /**
     * Wraps a Handler on the main Looper, so delivery is posted to the main thread.
     */
    public final MainThreadDelivery delivery;
    public final List waitingRequests;

    /**
     * Supplies the increasing per-request sequence numbers; the first add gets 1.
     */
    public final AtomicInteger sequenceGenerator;

    public final PriorityBlockingQueue cacheQueue;

    public final RequestCache responseDelivery;

    public final NetworkTransport networkTransport;

    /**
     * This is a plain HashSet, so each access synchronizes on the set itself.
     */
    public final Set currentRequests;


    public final NetworkDispatcher[] networkDispatchers;

    public CacheDispatcher cacheDispatcher;

    public RequestQueue(RequestCache cache, NetworkTransport transport, int i) {
        MainThreadDelivery mainThreadDelivery = new MainThreadDelivery(new Handler(Looper.getMainLooper()));
        this.sequenceGenerator = new AtomicInteger();
        this.currentRequests = new HashSet();
        this.cacheQueue = new PriorityBlockingQueue();
        this.networkQueue = new PriorityBlockingQueue();
        this.waitingRequests = new ArrayList();
        this.finishedListeners = new ArrayList();
        this.responseDelivery = cache;
        this.networkTransport = transport;
        // The array always has four slots, and start2 fills each of them.
        this.networkDispatchers = new NetworkDispatcher[4];
        this.delivery = mainThreadDelivery;
    }

    public final void start2() {
        CacheDispatcher dispatcher = this.cacheDispatcher;
        if (dispatcher != null) {
            // Old dispatchers are told to quit before replacements are made, so a repeat call does
            // not start a second set beside the first.
            dispatcher.quit();
        }
        int i = 0;
        for (NetworkDispatcher networkDispatcher : this.networkDispatchers) {
            if (networkDispatcher != null) {
                networkDispatcher.quit();
            }
        }
        CacheDispatcher newDispatcher = new CacheDispatcher(this.cacheQueue, this.networkQueue, this.responseDelivery, this.delivery);
        this.cacheDispatcher = newDispatcher;
        newDispatcher.start();
        // i was set to 0 above. The loop creates one network dispatcher per slot, and all of them
        // share networkQueue, the transport, the cache and the delivery.
        while (i < 4) {
            NetworkDispatcher newNetworkDispatcher = new NetworkDispatcher(this.networkQueue, this.networkTransport, this.responseDelivery, this.delivery);
            this.networkDispatchers[i] = newNetworkDispatcher;
            newNetworkDispatcher.start();
            i++;
        }
    }

    public final QueuedRequest add(QueuedRequest request) {
        // The request is linked to this queue and recorded in currentRequests before it reaches
        // the cache queue.
        request.setRequestQueue(this);
        synchronized (this.currentRequests) {
            this.currentRequests.add(request);
        }
        // incrementAndGet is atomic, so concurrent adds still receive distinct numbers.
        request.setSequence(this.sequenceGenerator.incrementAndGet());
        request.addMarker("add-to-queue");
        // Event 0 is reported on add, and finish reports event 5.
        sendRequestEvent(request, 0);
        this.cacheQueue.add(request);
        return request;
    }

    public final void finish(QueuedRequest request) {
        synchronized (this.currentRequests) {
            // The request is removed before event 5 is reported.
            this.currentRequests.remove(request);
        }
        List list = this.waitingRequests;
        synchronized (list) {
            Iterator it = list.iterator();
            if (it.hasNext()) {
                ListenerCast.check(it.next());
                throw null;
            }
        }
        sendRequestEvent(request, 5);
    }

    public final void sendRequestEvent(QueuedRequest request, int event) {
        List list = this.finishedListeners;
        synchronized (list) {
            Iterator it = list.iterator();
            if (!it.hasNext()) {
                return;
            }
            ListenerCast.check(it.next());
            throw null;
        }
    }
}
