// Stand-in for the host app's environment setting: which server environment the app talks to.
// It answers the value of the system property "envType" (0 online, 1 daily/debug), 0 by default.
package com.youku.config;

public final class EnvConfig {
    private EnvConfig() {
    }

    public static int getEnvType() {
        return Integer.getInteger("envType", 0);
    }
}
