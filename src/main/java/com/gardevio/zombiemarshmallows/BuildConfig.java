package com.gardevio.zombiemarshmallows;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
