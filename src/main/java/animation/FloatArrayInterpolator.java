/*
 * Maps an animation fraction onto a table of sample values, returning 0 at or below the start and
 * 1 at or above the end whatever the table holds.
 */
package animation;

import android.view.animation.Interpolator;

public abstract class FloatArrayInterpolator implements Interpolator {

    public final float[] mValues;
    public final float mStepSize;

    public FloatArrayInterpolator(float[] values) {
        mValues = values;
        mStepSize = 1f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1.0f)
            return 1.0f;
        if (input <= 0f)
            return 0f;
        // Example with 5 values, step 0.25 and input 0.6: position is 2 and distanceInStep is (0.6
        // - 0.5) / 0.25 = 0.4; the min keeps position + 1 inside the array.
        int position = Math.min((int) (input * (mValues.length - 1)), mValues.length - 2);
        float stepBetweenElements = mStepSize;
        float distanceInStep = (input - position * stepBetweenElements) / stepBetweenElements;

        float prevValue = mValues[position];
        float nextValue = mValues[position + 1];

        return com.google.android.gms.internal.atv_ads_framework.a_2.a(nextValue, prevValue, distanceInStep, prevValue);
    }
}
