/*
 * Shifts span text by a fixed pixel amount instead of the platform's subscript offset, applying
 * the same shift when measuring and drawing so layout and rendering agree.
 */
package ru.telvolin.search.presentation.widget;

import android.text.TextPaint;

import androidx.annotation.NonNull;

/**
 * Настраиваемый сдвиг нижнего индекса.
 */
public class SubscriptSpan extends android.text.style.SubscriptSpan {
    public int mPxShift;

    public SubscriptSpan(int baseLineShiftPx) {
        mPxShift = baseLineShiftPx;
    }

    public final void baselineShift(final TextPaint ds) {
        // Subtracting from baselineShift moves text up, so 4 raises it 4 px; with 0 the factor of
        // 0 leaves the baseline unchanged.
        if (mPxShift != 0) {
            ds.baselineShift -= mPxShift;
        } else {
            float factor = 0.0f;
            ds.baselineShift -= (int) (ds.getTextSize() * factor);
        }
    }

    @Override
    public void updateDrawState(@NonNull final TextPaint ds) {
        baselineShift(ds);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        baselineShift(paint);
    }
}
