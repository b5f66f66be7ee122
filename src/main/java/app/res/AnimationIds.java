/*
 * Exposes two R.anim ids under short names: the capture guide's portrait and landscape animations.
 */
package app.res;

import androidx.annotation.AnimRes;

import com.fentafen.blockmobile.R;

/**
 * The capture guide's animations, by screen orientation.
 */
public abstract class AnimationIds {
    @AnimRes public static final int guidePortrait = R.anim.guide_portrait;
    @AnimRes public static final int guideLandscape = R.anim.guide_landscape;
}
