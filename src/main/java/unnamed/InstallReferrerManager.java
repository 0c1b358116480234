/*
 * Keeps one install-referrer client in a static field shared by every instance. connect builds a
 * fresh client for the given context and starts its connection with a Listener wrapping the
 * callback; disconnect ends whichever client is current. Listener reads the same field through
 * getClient, so connect must run first for its callbacks to find a client.
 */
package unnamed;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;

import kotlin.jvm.internal.Intrinsics;

/**
 * Used to connect & disconnect InstallReferrer client
 */
public final class InstallReferrerManager {
    /**
     * Static, so connect on any instance replaces the client that getClient and disconnect see.
     */
    public static InstallReferrerClient client;

    /**
     * Connects to the InstallReferrer API
     */
    public final void connect(Context context, InstallReferrerCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        client = InstallReferrerClient.newBuilder(context).build();

        InstallReferrerClient client = getClient();
        if (client != null) {
            client.startConnection(new Listener(callback));
        }
    }

    /**
     * Disconnects from the InstallReferrer API
     */
    public final void disconnect() {
        InstallReferrerClient client = getClient();
        if (client != null) {
            client.endConnection();
        }
    }

    /**
     * Static entry that Listener calls on INSTANCE to end the connection after a successful read.
     */
    public static final void disconnectInstance(InstallReferrerManager installReferrerManager) {
        installReferrerManager.disconnect();
    }

    public static final InstallReferrerManager INSTANCE = new InstallReferrerManager();


    public static final InstallReferrerClient getClient() {
        return client;
    }
}
