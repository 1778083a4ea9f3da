package ru.telvolin.search.presentation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ru.telvolin.search.R;

/**
 * Сдвигает карту вверх на половину видимой высоты зависимого вида, расположенного снизу.
 * <p>
 * Предоставленые этим класом методы не используются нашим приложением напрямую. Библиотекой обеспецивается автоматический
 * вызов этих методов.
 */
public class MapBehavior extends CoordinatorLayout.Behavior<View> {
    public final int dependencyId;

    public MapBehavior(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);

        final TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MapBehavior_Layout);

        dependencyId = typedArray.getResourceId(0, R.id.dependency);

        typedArray.recycle();
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency.getId() == dependencyId;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        float hiddenDistance = (parent.getHeight() - dependency.getTop());
        if (hiddenDistance < 0) {
            hiddenDistance = 0;
        }

        // Поднимает карту вверх на половину видимой высоты зависимого вида

        child.setY((-hiddenDistance / 2));
        return true;
    }
}
