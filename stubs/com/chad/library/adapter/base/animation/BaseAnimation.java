// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseAnimation: only the member this app uses.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/** Builds the animators a BaseQuickAdapter runs on an item view when it first appears. */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
