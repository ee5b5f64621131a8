package com.cylatix.sdk;

import java.util.Properties;

/**
 * The settings read from the assets file hyup_developer_config.properties.
 */
public class SDKParams {
    private Properties configs;

    public SDKParams(Properties configs) {
        this.configs = configs;
    }

    /**
     * Returns null when the key is absent; no default value and no trimming.
     */
    public String getString(String key) {
        return configs.getProperty(key);
    }
}
