package com.welbevia.ui;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
