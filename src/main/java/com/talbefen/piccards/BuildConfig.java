package com.talbefen.piccards;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
