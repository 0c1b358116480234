/*
 * Turns configuration changes into background work: when the owning ConfigManager accepts the
 * changed properties, this listener schedules a ConfigChangeTask on the manager's executor.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class ConfigChangeListener implements ConfigChangeHandler {
    public ConfigChangeListener(ConfigManager configManager) {
        Objects.requireNonNull(configManager);
        this.owner = configManager;
    }

    public final ConfigManager owner;

    @Override
    public final void onConfigChanged(Object source, Map properties) {
        ConfigManager configManager = this.owner;
        // Changes that shouldNotify rejects schedule nothing, and each accepted change gets its
        // own ConfigChangeTask.
        if (configManager.shouldNotify(properties)) {
            ConfigChangeTask task = new ConfigChangeTask(this);
            configManager.getExecutor().execute(task);
        }
    }
}
