package com.startapp.android.publish;

/** Stand-in for StartApp (an ad service, not rebuilt): an ad. */
public interface Ad {
    void show();
}
