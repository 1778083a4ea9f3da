package ru.telvolin.search.presentation.screens.main.pathshistory

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import ru.telvolin.search.R
import ru.telvolin.search.presentation.extensions.getDp
import ru.telvolin.search.presentation.widget.AvatarView

/**
 * Поведение вью текущего пользователя на карте при взаимодействии с другими вью.
 */
class LegacyUserViewBehavior(
    context: Context,
    attrs: AttributeSet
) : CoordinatorLayout.Behavior<AvatarView>(context, attrs) {

    // Если при закрытии панели вью пользователя оказывается ниже этой отметки,
    // она исчезает. Это отметка начала(peek) панели + 56dp
    @JvmField
    val mHideLine: Float =
        (context.resources.getDimension(R.dimen.bottom_peek_large_height).toInt() + getDp(
            56
        )).toFloat()

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: AvatarView,
        dependency: View
    ): Boolean {
        return dependency.id == R.id.dependency
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: AvatarView,
        dependency: View
    ): Boolean {
        if (dependency.top < mHideLine) {
            child.setVisibleWithAnimation(false)
        } else {
            child.setVisibleWithAnimation(true)
        }
        return true
    }
}
