/*
 * Connects user metadata to remote-config rollout updates. registerRollouts wraps the metadata
 * store in a RolloutsListener and, through the deferred provider, registers it with the
 * remote-config registry under the "firebase" key.
 */
package unnamed;

/**
 * 远程配置 Rollouts 注册类。
 */
public class RolloutsRegistrar {
    public final DeferredValue eventSink;

    public RolloutsRegistrar(DeferredValue eventSink) {
        this.eventSink = eventSink;
    }

    public void registerRollouts(UserMetadataStore userMetadata) {
        // A null store only logs a warning; no listener is created or registered.
        if (userMetadata == null) {
            CrashLogger.getLogger().warn("Didn't successfully register with UserMetadata for rollouts listener");
            return;
        }

        // 注册远程配置回滚改变监听器
        RolloutsListener subscriber = new RolloutsListener(userMetadata);
        // Registration happens inside whenAvailable, so it waits on the deferred provider instead
        // of running here.
        eventSink.whenAvailable(provider -> registerSubscriber(subscriber, provider));
    }

    public static void registerSubscriber(RolloutsListener userMetadata, DependencyProvider providerOfRemoteConfig) {
        // The provider's value must be a RemoteConfigRegistry, or the cast throws.
        RemoteConfigRegistry remoteConfig = (RemoteConfigRegistry) providerOfRemoteConfig.get();
        remoteConfig.registerRolloutsSubscriber("firebase", userMetadata);
        CrashLogger.getLogger().debug("Registering RemoteConfig Rollouts subscriber");
    }
}
