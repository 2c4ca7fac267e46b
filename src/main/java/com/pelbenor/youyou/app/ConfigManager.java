/*
 * Holds one process-wide set of server settings (a base address, an app key and a debug flag),
 * chosen by passing a ReleaseType to setReleaseType on the shared instance from getInstance. Until
 * that call, appKey is null, debugMode is false and the base address is the field's initial value.
 * getBaseUrl lets a youyou.server system property override whichever address is stored.
 */
package com.pelbenor.youyou.app;

/**
 * App Config file. Includes three platforms config.
 * Test,Preview and Release.
 */
public class ConfigManager {

    private String baseUrl = "http://api.app.example/api/";

    private String appKey;

    private boolean debugMode;

    private static ConfigManager instance;

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public enum ReleaseType {
        TEST,PREVIEW,RELEASE
    }

    public ReleaseType releaseType;

    /**
     * TEST and PREVIEW set identical values, and the default branch covers RELEASE. A null type
     * throws NullPointerException at the switch, after releaseType has already been set to null.
     */
    public void setReleaseType(ReleaseType type) {
        releaseType = type;
        switch (type) {
            case TEST:
                //test
                setAppKey("YOUR_APP_KEY");
                setBaseUrl("http://203.0.113.10/api/");
                setDebugMode(true);
                break;
            case PREVIEW:
                //preview
                setAppKey("YOUR_APP_KEY");
                setBaseUrl("http://203.0.113.10/api/");
                setDebugMode(true);
                break;
            default:
                //release
                setAppKey("YOUR_APP_KEY");
                setBaseUrl("http://api.app.example/api/");
                setDebugMode(false);
                break;

        }
    }


    public String getBaseUrl() {
        return System.getProperty("youyou.server", baseUrl);
    }

    private void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public boolean getDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }


}
