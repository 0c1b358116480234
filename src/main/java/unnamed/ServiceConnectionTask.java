/*
 * Completes a service connection: it turns the binder into a remote interface, stores it on the
 * client, marks the client connected and no longer binding, then runs the queued tasks.
 */
package unnamed;

import android.os.IBinder;

import java.util.List;

public final class ServiceConnectionTask extends ServiceTask {
    public final IBinder binder;
    public final ServiceConnectionImpl service;

    public ServiceConnectionTask(ServiceConnectionImpl connection, IBinder binder) {
        super();
        this.service = connection;
        this.binder = binder;
    }

    @Override
    public final void dispatchCallbacks() {
        ServiceClient.setService(this.service.client, RemoteServiceStub.asInterface(this.binder));
        ServiceClient.markConnected(this.service.client);
        ServiceClient.setBinding(this.service.client, false);

        // Queued tasks run only after the service is set and marked connected; a task that throws
        // stops the loop before the list is cleared.
        for (Runnable runnable : (List<Runnable>) ServiceClient.pendingTasks(this.service.client)) {
            runnable.run();
        }

        ServiceClient.pendingTasks(this.service.client).clear();
    }
}
