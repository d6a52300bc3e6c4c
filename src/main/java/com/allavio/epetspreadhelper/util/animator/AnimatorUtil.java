/*
 * A process-wide helper that builds property animators for views with the nineoldandroids library.
 * It runs at most one translation animation at a time. The object comes from initialize(), which
 * creates it on first call and then keeps returning it. Because of that, mTransAnimator is shared
 * by every caller and every view. The alpha and translationY builders return animators that have
 * not been started, so the caller must start them.
 */
package com.allavio.epetspreadhelper.util.animator;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimatorUtil {
    /**
     * Created lazily by initialize() and never reset.
     */
    private static AnimatorUtil animatorUtil;
    /**
     * The last animator started through startTransAnimator, kept so that the next call can cancel
     * it.
     */
    private Animator mTransAnimator;

    public static AnimatorUtil initialize(){
        if(animatorUtil == null){ animatorUtil = new AnimatorUtil(); }
        return animatorUtil;
    }

    public void startTransAnimator(View v, float ...position){
        // Cancelling first stops two translations from running against each other when calls come
        // quickly, even on different views.
        if(mTransAnimator != null){ mTransAnimator.cancel(); }
        mTransAnimator = buildTransAnimator(v,position);
        mTransAnimator.setDuration(300);
        mTransAnimator.start();

        ObjectAnimator.ofFloat(v,"translationY",0,350);
    }

    private ObjectAnimator buildTransAnimator(View v, float ... position){
        return ObjectAnimator.ofFloat(v,"transPosition",position);
    }

    public ObjectAnimator buildTranslationYAnimator(View v,float ... position){
        return ObjectAnimator.ofFloat(v,"translationY",position);
    }

    /**
     * The caller's duration is applied here, unlike buildTranslationYAnimator, which keeps the
     * library's default duration.
     */
    public ObjectAnimator buildalphaAnimator(View v,long time,float...position){
        ObjectAnimator animator = ObjectAnimator.ofFloat(v,"alpha",position);
        animator.setDuration(time);
        return animator;
    }
}
