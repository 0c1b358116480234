/*
 * Static factories for ServiceClientImpl. createDefault passes the DEFAULT options to create, so
 * both entry points build the client the same way.
 */
package unnamed;

import android.content.Context;

public abstract class DataSourceFactories {

    public static ServiceClient createDefault(Context context) {
        ServiceClientOptions options = ServiceClientOptions.DEFAULT;
        return create(context, options);
    }

    public static ServiceClient create(Context context, ServiceClientOptions params) {
        return new ServiceClientImpl(context, params);
    }
}
