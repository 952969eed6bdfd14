/*
 * Stand-in for the TikTok (Ocean Engine) AppLog SDK, which no registry serves: its init settings.
 */
package com.bytedance.applog;

public class InitConfig {
    final String appId;
    final String channel;
    /**
     * These four settings are stored but never read in this stub, unlike the real SDK.
     */
    int uriConfig;
    ILogger logger;
    boolean enablePlay;
    boolean abEnable;
    boolean autoStart;

    public interface ILogger {
        void log(String msg, Throwable throwable);
    }

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }
}
