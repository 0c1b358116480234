/*
 * Holds a request's description, payload, settings and code in final fields and exposes them
 * through the abstract config getters.
 */
package unnamed;

public final class RequestConfig extends AbstractRequestConfig {

    public final Payload payload;

    public final ConfigSettings settings;

    public final Integer code;

    public final ConfigDescription config;

    public RequestConfig(ConfigDescription description,
                   Payload info,
                   ConfigSettings preferences,
                   Integer schedule,
                   byte[] extras) {
        this.config = description;
        this.payload = info;
        this.settings = preferences;
        // The code is boxed, so it may be null, and getCode returns it unchanged.
        this.code = schedule;
    }

    /**
     * Creates an empty builder.
     */
    public static RequestConfigBuilder empty() {
        return new RequestConfigBuilder(null);
    }

    @Override
    public final ConfigInfo getConfig() {
        // The same description is returned here, typed as ConfigInfo, and by getConfigValue with
        // its concrete type.
        return this.config;
    }

    @Override
    public final Integer getCode() {
        return code;
    }

    @Override
    public final ConfigSettings getSettings() {
        return settings;
    }

    public final Payload getPayload() {
        return payload;
    }

    public final ConfigDescription getConfigValue() {
        return this.config;
    }
}
