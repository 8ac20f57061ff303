/*
 * Immutable event carrying the ConfigType the pairing flow should switch to.
 */
package unnamed;

/**
 * 切换配网方式
 */
public class ConfigStepEvent {
    private final ConfigType configType;

    public ConfigStepEvent(ConfigType configType) {
        this.configType = configType;
    }

    public ConfigType getConfigType() {
        return configType;
    }
}
