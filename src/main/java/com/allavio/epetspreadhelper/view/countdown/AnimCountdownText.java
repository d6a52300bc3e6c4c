/*
 * A countdown text view that can fade itself in or out when its visibility changes, and that can
 * be clicked only while it is visible. The fade animations are loaded during the superclass
 * constructor through the overridden initViews, and setAnimation(true) turns them on for later
 * setVisibility calls.
 */
package com.allavio.epetspreadhelper.view.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.allavio.epetspreadhelper.R;

public class AnimCountdownText extends CountdownText {

    /**
     * No initializer on purpose: initViews fills this from the superclass constructor, and a field
     * initializer would run afterwards and reset it to null.
     */
    private Animation mInAnimation;
    private Animation mOutAnimation;
    private boolean isAnimation=false;

    public AnimCountdownText(Context context) {
        super(context);
    }

    public AnimCountdownText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimCountdownText(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        setmInAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_to_untransparent));
        setmOutAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_to_transparent));
        // Must follow both loads, because setAnimDuration only changes animations that are already
        // set.
        setAnimDuration(500);
    }

    public void setmInAnimation(Animation mInAnimation) {
        this.mInAnimation = mInAnimation;
    }

    public void setmOutAnimation(Animation mOutAnimation) {
        this.mOutAnimation = mOutAnimation;
    }

    public void setAnimDuration(int duration){
        if(mInAnimation!=null)
            mInAnimation.setDuration(duration);
        if(mOutAnimation!=null)
            mOutAnimation.setDuration(duration);
    }

    /**
     * 设置是否执行动画
     */
    public void setAnimation(boolean isAnimation) {
        this.isAnimation = isAnimation;
    }

    /**
     * 设置组件状态的 visibility（可见/不可见 带动画）:配合setAnimation(true)
     *
     * @param visibility ：（View.VISIBLE,View.GONE,View.INVISIBLE）
     */
    @Override
    public void setVisibility(final int visibility) {
        // A change such as GONE to INVISIBLE also plays the fade-out, because any value other than
        // VISIBLE takes the out branch; setting the same value again plays nothing.
        if (isAnimation && getVisibility() != visibility) {
            if (visibility == View.VISIBLE) {
                if (mInAnimation != null)
                    startAnimation(mInAnimation);
            } else if (mOutAnimation != null) {
                startAnimation(mOutAnimation);
            }
        }
        // Whether or not a fade plays, the new visibility is always applied.
        super.setVisibility(visibility);
        if(visibility==View.INVISIBLE||visibility==View.GONE){
            setClickable(false);
        }else{
            setClickable(true);
        }
    }
}
