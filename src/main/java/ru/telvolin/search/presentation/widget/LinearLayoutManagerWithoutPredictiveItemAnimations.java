package ru.telvolin.search.presentation.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Позволяет отключить предикативные анимации (анимации при обновлении данных) для элементов RecyclerView.
 */
public class LinearLayoutManagerWithoutPredictiveItemAnimations extends LinearLayoutManager {
    public LinearLayoutManagerWithoutPredictiveItemAnimations(final Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
