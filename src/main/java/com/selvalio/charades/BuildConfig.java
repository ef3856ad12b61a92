package com.selvalio.charades;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.selvalio.charades";
    public static final String BUILD_TYPE = "release";
    // Field from default config.
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final int VERSION_CODE = 170000116; 
    public static final String VERSION_NAME = "0.1.16"; 
}
