/*
 * Process-wide singleton of mutable analytics settings: batch size, timeout, an enabled switch and
 * a debug level, each with a plain getter and setter.
 */
package com.ali.music.ttanalytics_android.data;

public final class AliStatsConfig {

    /**
     * Created eagerly when the class loads; getInstance hands back this same object.
     */
    private static AliStatsConfig instance = new AliStatsConfig();

    /**
     * Defaults are batch size 2, timeout 30, enabled, and debug level 1.
     */
    private int batchSize = 2;

    private int timeout = 30;

    private boolean enabled = true;

    private int debugLevel = 1;

    private AliStatsConfig() {

    }

    public static AliStatsConfig getInstance() {
        if (instance == null) {
            instance = new AliStatsConfig();
        }
        return instance;
    }

    public final int getBatchSize() {
        return batchSize;
    }

    public final void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public final void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final int getDebugLevel() {
        return this.debugLevel;
    }

    public final void setDebugLevel(int level) {
        this.debugLevel = level;
    }

    public final int getTimeout() {
        return timeout;
    }

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

}
