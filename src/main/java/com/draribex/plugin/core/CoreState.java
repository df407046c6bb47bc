package com.draribex.plugin.core;

/** The core's life: being built, active, then released. */
public enum CoreState {
    ACTIVATING,
    ACTIVATE,
    RELEASE
}
