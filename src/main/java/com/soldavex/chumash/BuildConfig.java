package com.soldavex.chumash;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
