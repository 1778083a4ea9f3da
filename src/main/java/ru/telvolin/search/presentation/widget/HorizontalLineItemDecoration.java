/*
 * Draws a divider drawable under every child currently attached to a RecyclerView, painted over
 * the items after they are drawn. The drawable is loaded once in the constructor and reused for
 * each child by moving its bounds.
 */
package ru.telvolin.search.presentation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.telvolin.search.R;

/**
 * Декоратор отрисовывает горизонтальный разделитель между элементами RecyclerView
 */
public class HorizontalLineItemDecoration extends RecyclerView.ItemDecoration {
    public final Drawable mDivider;

    public HorizontalLineItemDecoration(final Context context) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.devider_line);
    }

    @Override
    public void onDrawOver(@NonNull final Canvas c, final @NonNull RecyclerView parent, @NonNull final RecyclerView.State state) {
        // The line spans the list's width inside its horizontal padding, e.g. width 400 with
        // paddings 16 and 16 gives 16..384.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just past the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
