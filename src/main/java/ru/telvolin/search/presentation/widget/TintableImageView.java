/*
 * An image view that tints its drawable with a color filter taken from a ColorStateList, read from
 * the first attribute of its styleable or set later through setColor or
 * setColorFilter(ColorStateList). Each time the drawable state changes, the color for the current
 * state is reapplied.
 */
package ru.telvolin.search.presentation.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import ru.telvolin.search.R;

public class TintableImageView extends AppCompatImageView {
    public ColorStateList mTint;

    public TintableImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TintableImageView, 0, 0);

        final TypedValue tintTypedValue = typedArray.peekValue(0);
        if (tintTypedValue != null) {
            // A string value, such as a color selector file, is read as a full ColorStateList; a
            // plain color is wrapped in a list that maps four states to that one color.
            if (tintTypedValue.type == TypedValue.TYPE_STRING) {
                mTint = typedArray.getColorStateList(0);
            } else {
                final int tint = typedArray.getColor(0, 0);
                final int[][] states = new int[][]{
                        new int[]{android.R.attr.state_enabled},
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_pressed}
                };
                final int[] colors = new int[]{
                        tint,
                        tint,
                        tint,
                        tint
                };
                mTint = new ColorStateList(states, colors);
            }
        }

        typedArray.recycle();
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        // mTint stays null when no tint attribute is given, and this method can run before it is
        // set; updateTintColor would fail on null.
        if (mTint != null && mTint.isStateful()) {
            updateTintColor();
        }
    }

    public void setColor(final int color) {
        mTint = ColorStateList.valueOf(color);
        super.setColorFilter(mTint.getColorForState(getDrawableState(), 0));
        updateTintColor();
    }

    public void setColorFilter(final ColorStateList colorStateList) {
        mTint = colorStateList;
        super.setColorFilter(mTint.getColorForState(getDrawableState(), 0));
        updateTintColor();
    }

    /**
     * Requires mTint to be non-null; it resolves the color for the current drawable state, falling
     * back to 0, and sets it through the int overload of setColorFilter.
     */
    public final void updateTintColor() {
        setColorFilter(mTint.getColorForState(getDrawableState(), 0));
    }
}
