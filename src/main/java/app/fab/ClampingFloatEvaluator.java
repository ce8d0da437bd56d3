/*
 * Wraps FloatEvaluator as an animator TypeEvaluator. Any result under 0.1, including negative
 * ones, comes back as 0. For example, start 1, end 0 and fraction 0.95 give 0.05, which is
 * returned as 0.
 */
package app.fab;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

// Interpolates floats and snaps results below 0.1 to zero.
public final class ClampingFloatEvaluator implements TypeEvaluator {
    public final FloatEvaluator mFloatEvaluator = new FloatEvaluator();

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        // A start or end value that is not a Float throws ClassCastException here.
        Float startFloat = (Float) startValue;
        Float endFloat = (Float) endValue;
        float v = this.mFloatEvaluator.evaluate(fraction, startFloat, endFloat).floatValue();
        float f = v;
        if (v < 0.1f) {
            f = 0.0f;
        }
        return Float.valueOf(f);
    }
}
