// Stand-in for LoadingStateView's ViewType enum (com.dylanc.loadingstateview, JitPack).
package com.dylanc.loadingstateview;

/** The kinds of view a loading-state view can show. */
public enum ViewType {
    LOADING, CONTENT, ERROR, EMPTY
}
