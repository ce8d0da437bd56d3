/*
 * Drives a floating action button's shadow depth through its elevation and translationZ, and picks
 * a path by API level. On API 21, j() only refreshes the drawable state, and i() sets elevation
 * and translationZ directly from the enabled, pressed, focused and hovered flags. On other levels,
 * j() installs a StateListAnimator whose per-state AnimatorSets come from createElevationAnimator.
 * f() fills a Rect with equal insets. shouldSkipShadowAnimation() tests the same two conditions
 * that f() checks before falling back to zeros.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

import java.util.ArrayList;

public final class FabLollipopImpl extends FloatingActionButtonImpl {
    public FabLollipopImpl(FloatingActionButton fab, FloatingActionButton.ShadowDelegateImpl shadowDelegate) {
        super(fab, shadowDelegate);
    }

    @Override
    public final void f(Rect rect) {
        // When the delegate's this$0.m flag is set, the superclass computes the rect instead.
        if (((FloatingActionButton.ShadowDelegateImpl) this.r).this$0.m) {
            super.f(rect);
            return;
        }
        // A negative size dimension with b set gives equal insets of half its magnitude. For
        // example, -56 gives 28 on all four sides, and -57 also gives 28 because of integer
        // division.
        if (this.b && this.q.getSizeDimension() < 0) {
            int maxSize = (0 - this.q.getSizeDimension()) / 2;
            rect.set(maxSize, maxSize, maxSize, maxSize);
            return;
        }
        rect.set(0, 0, 0, 0);
    }

    @Override
    public final float e() {
        return this.q.getElevation();
    }

    @Override
    public final void j(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
        // On API 21 no StateListAnimator is built. Refreshing the drawable state makes the view
        // recompute it, and i() handles that level by setting values directly.
        if (Build.VERSION.SDK_INT == 21) {
            this.q.refreshDrawableState();
        } else {
            StateListAnimator stateListAnimator = new StateListAnimator();
            // y gets the pressedTranslationZ offset. z, A and B all share
            // hoveredFocusedTranslationZ, and each state keeps the same elevation.
            stateListAnimator.addState(y, createElevationAnimator(elevation, pressedTranslationZ));
            stateListAnimator.addState(z, createElevationAnimator(elevation, hoveredFocusedTranslationZ));
            stateListAnimator.addState(A, createElevationAnimator(elevation, hoveredFocusedTranslationZ));
            stateListAnimator.addState(B, createElevationAnimator(elevation, hoveredFocusedTranslationZ));
            AnimatorSet set = new AnimatorSet();
            ArrayList<Animator> animatorsWithDuration = new ArrayList<>();
            // The first step in the sequence snaps elevation with a duration of 0, before any
            // translationZ change.
            animatorsWithDuration.add(ObjectAnimator.ofFloat(this.q, "elevation", new float[]{elevation}).setDuration(0));
            // Only on API 22 to 24, a 100 ms step holds translationZ at its current value before
            // it drops. The sequence then lasts 200 ms there and 100 ms on other levels.
            if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 24) {
                FloatingActionButton floatingActionButton = this.q;
                animatorsWithDuration.add(ObjectAnimator.ofFloat(floatingActionButton, View.TRANSLATION_Z, new float[]{floatingActionButton.getTranslationZ()}).setDuration(100));
            }
            animatorsWithDuration.add(ObjectAnimator.ofFloat(this.q, View.TRANSLATION_Z, new float[]{0.0f}).setDuration(100));
            // playSequentially runs the steps in list order, so the elevation snap always comes
            // before the drop to translationZ 0.
            set.playSequentially((Animator[]) animatorsWithDuration.toArray(new Animator[0]));
            set.setInterpolator(x);
            stateListAnimator.addState(C, set);
            // D gets elevation 0 and translationZ 0.
            stateListAnimator.addState(D, createElevationAnimator(0.0f, 0.0f));
            this.q.setStateListAnimator(stateListAnimator);
        }
        if (shouldSkipShadowAnimation()) {
            n();
            throw null;
        }
    }

    @Override
    public final void g() {
    }

    @Override
    public final void h() {
        n();
        throw null;
    }

    @Override
    public final void i(int[] state) {
        // This runs only on API 21. On other levels it does nothing, because the StateListAnimator
        // installed by j() reacts to state instead.
        if (Build.VERSION.SDK_INT == 21) {
            if (this.q.isEnabled()) {
                this.q.setElevation(this.d);
                // Pressed wins over focused or hovered. Pressed takes f, focused or hovered takes
                // e, and anything else gets translationZ 0.
                if (this.q.isPressed()) {
                    this.q.setTranslationZ(this.f);
                } else if (this.q.isFocused() || this.q.isHovered()) {
                    this.q.setTranslationZ(this.e);
                } else {
                    this.q.setTranslationZ(0.0f);
                }
            } else {
                // A disabled button gets elevation 0 and translationZ 0 whatever its other state
                // flags are.
                this.q.setElevation(0.0f);
                this.q.setTranslationZ(0.0f);
            }
        }
    }

    @Override
    public final void l() {
    }

    @Override
    public final void m() {
    }

    public final AnimatorSet createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet set = new AnimatorSet();
        // Both animators start together. Elevation jumps at once and translationZ moves over 100
        // ms, and the set's interpolator x applies to both.
        set.play(ObjectAnimator.ofFloat(this.q, "elevation", new float[]{elevation}).setDuration(0)).with(ObjectAnimator.ofFloat(this.q, View.TRANSLATION_Z, new float[]{translationZ}).setDuration(100));
        set.setInterpolator(x);
        return set;
    }

    public final boolean shouldSkipShadowAnimation() {
        // Returns true exactly when f() would not end with all-zero insets: either the delegate
        // flag is set, or b is set with a negative size dimension.
        return ((FloatingActionButton.ShadowDelegateImpl) this.r).this$0.m || (this.b && this.q.getSizeDimension() < 0);
    }
}
