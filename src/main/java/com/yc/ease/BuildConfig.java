package com.yc.ease;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
