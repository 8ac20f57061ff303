/* Stand-in for MIST's configuration: the providers, monitor and logger an app hands the engine. */
package com.tuya.android.mist.api;

import java.util.Map;

public class Config {

    protected ClientInfoProvider clientInfoProvider;
    protected ResProvider resProvider;
    protected EncryptProvider encryptProvider;
    protected Monitor monitor;
    protected Logger logger;

    public boolean isDebug() {
        return false;
    }

    public interface ClientInfoProvider {
    }

    public interface ResProvider {
    }

    public interface EncryptProvider {
    }

    public interface Logger {
    }

    public interface Monitor {
        void monitor(String tag, String id, Object event, Map extraInfo, String... arguments);
    }
}
