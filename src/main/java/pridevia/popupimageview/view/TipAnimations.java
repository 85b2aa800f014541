package pridevia.popupimageview.view;

import android.animation.Animator;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import pl.siltax.popupimageview.R;

/** Reveal and slide-in animations for tip dialogs */
public abstract class TipAnimations {
    /** Reveal a hidden view with a circular reveal effect
     *
     * @param v Hidden view to reveal
     * @param centerX position x to show reveal center
     * @param centerY position y to show reveal center
     * @param pDuration animation duration ms
     * @param delayed add a short start delay
     */
    public static void revealIn(View v, int centerX, int centerY, int pDuration, boolean delayed) {
        // Below Lollipop nothing happens and the view keeps its current visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            v.setVisibility(View.INVISIBLE);

            // get the final radius for the clipping circle
            int width = v.getWidth();
            int height = v.getHeight();

            // Takes the distance to the farther edge on each axis, e.g. a 400x300 view with center
            // 100,210 gives 300 and 210, radius about 366.
            if (centerX < width/2) {
                width = width - centerX;
            } else {
                width = centerX;
            }

            if (centerY < height/2) {
                height = height - centerY;
            } else {
                height = centerY;
            }

            float finalRadius = (float) Math.sqrt(width * width + height * height);

            Resources res = v.getResources();

            // create the animator for this view
            Animator anim = ViewAnimationUtils.createCircularReveal(v, centerX, centerY, 0, finalRadius);

            // set interpolator
            anim.setInterpolator(new LinearOutSlowInInterpolator());

            // set the animation duration
            anim.setDuration(pDuration);
            if (delayed) {
                // The delay equals the system short animation time.
                anim.setStartDelay(res.getInteger(android.R.integer.config_shortAnimTime));
            }

            // make the view visible and start the animation
            anim.addListener(new VisibleOnStartListener(v));
            anim.start();
        }
    }

    /**
     * Fractions of the current size, e.g. 0.5 and 0.7 on 400x300 give center 200,210; an
     * unmeasured view gives center 0,0 and radius 0.
     */
    public static void revealInScaled(View v, float fromInCenterX/* 0.0 - 1.0 */, float fromInCenterY/* 0.0 - 1.0 */, int pDuration, boolean delayed) {
        int w = v.getWidth();
        int h = v.getHeight();
        revealIn(v, (int) (w * fromInCenterX), (int) (h * fromInCenterY), pDuration, delayed);
    }

    public static void revealInDefault(View v, boolean delayed) {
        Resources r = v.getResources();
        revealInScaled(v, 0.5f, 0.7f, r.getInteger(android.R.integer.config_longAnimTime), delayed);
    }

    /** Hide a view with a circular reveal effect
     *
     * @param v view to hide
     * @param centerX position x for center of reveal effect energy
     * @param centerY position y for center of reveal effect energy
     * @param pDuration animation duration ms
     * @param endAction run a action at the end of animation
     */
    public static Animator revealOut(final View v, int centerX, int centerY, int pDuration, final Runnable endAction) {
        // Same farthest-corner radius as revealIn, shrinking to zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int width = v.getWidth();
            int height = v.getHeight();

            if (centerX < width/2) {
                width = width - centerX;
            } else {
                width = centerX;
            }

            if (centerY < height/2) {
                height = height - centerY;
            } else {
                height = centerY;
            }

            // get the initial radius for the clipping circle
            float initialRadius = (float) Math.sqrt(width * width + height * height);

            // create the animation (the final radius is zero)
            Animator anim = ViewAnimationUtils.createCircularReveal(v, centerX, centerY, initialRadius, 0);

            // set interpolator
            anim.setInterpolator(new FastOutLinearInInterpolator());

            // set the animation duration
            anim.setDuration(pDuration);

            // make the view invisible when the animation is done
            anim.addListener(new HideOnEndListener(v, endAction));

            anim.start();

            // Returned so callers can cancel the animation or add listeners.
            return anim;
        } else {
            // Below Lollipop endAction runs at once, visibility is unchanged and null is returned.
            if (endAction != null) {
                endAction.run();
            }

            return null;
        }
    }

    /** Slides the given views in from the bottom, one after another */
    public static void slideInViews(ViewGroup group, int... ids) {
        Resources r = group.getResources();
        // With short time S, views start at S, 2S, 3S and so on, in argument order.
        int offsetBase = r.getInteger(android.R.integer.config_shortAnimTime);
        int offset = offsetBase;
        for (int id : ids) {
            // Each id must exist in group.
            View v = group.findViewById(id);
            Animation animation = AnimationUtils.loadAnimation(group.getContext(), R.anim.tip_dialog_slide_in_bottom);
            animation.setStartOffset(offset);
            v.startAnimation(animation);
            offset += offsetBase;
        }
    }

    /** Slides a view down into place from one own height above, one short interval later when
     *  delayed */
    public static void slideInDown(View v, boolean delayed) {
        Resources r = v.getResources();
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(r.getInteger(android.R.integer.config_mediumAnimTime));
        if (delayed) {
            animation.setStartOffset(r.getInteger(android.R.integer.config_shortAnimTime));
        }
        v.startAnimation(animation);
    }
}
