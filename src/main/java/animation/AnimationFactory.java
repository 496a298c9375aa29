/*
 * Supplies the item-entry animation used when list rows appear. Each call builds two new
 * ObjectAnimators for the given view, and the adapter runs them together.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.chad.library.adapter.base.animation.BaseAnimation;

/**
 * Load animations for list items; id picks the animation. 12 (the only one used) slides the item
 * up from its own height while fading it in.
 */
public final class AnimationFactory implements BaseAnimation {

    public final int id;

    public AnimationFactory(int id) {
        this.id = id;
    }

    @Override
    public Animator[] getAnimators(View view) {
        // translationY starts at getMeasuredHeight, so a 120 px tall item begins 120 px below its
        // slot and rises to 0 while alpha goes from 0 to 1. A view not yet measured has height 0
        // and only fades.
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        };
    }
}
