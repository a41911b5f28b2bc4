package com.valtario.chaarawi;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
