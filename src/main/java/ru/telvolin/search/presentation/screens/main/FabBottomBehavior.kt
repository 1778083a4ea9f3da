/*
 * Ties a FloatingActionButton to the sibling view with id R.id.dependency: each time that view
 * moves, the button is shown or hidden and its y is set from the dependency's top edge.
 */
package ru.telvolin.search.presentation.screens.main

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ru.telvolin.search.R
import ru.telvolin.search.presentation.extensions.getDp
import ru.telvolin.search.presentation.utils.ScreenUtil

/*
Manage FAB and bottom sheet states
 */
internal class FabBottomBehavior(private val mContext: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<View>(mContext, attrs) {
    /**
     * Pixel threshold made from the peek height resource plus 56dp; a dependency top above it
     * hides the button.
     */
    private val mHideLine: Float
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val button = child as FloatingActionButton
        return dependency.id == R.id.dependency
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val button = child as FloatingActionButton
        val fabHeight = getDp(56)
        val childTop = dependency.top.toFloat()
        // A disabled button stays hidden; an enabled one shows only while the dependency's top is
        // at or below mHideLine.
        if (button.isEnabled) {
            if (childTop < mHideLine) {
                if (button.isShown) {
                    button.hide()
                }
            } else {
                if (!button.isShown) {
                    button.show()
                }
            }
        } else {
            if (button.isShown) {
                button.hide()
            }
        }
        // Keep the FAB above the dependency, but never lower than the bottom line of the fragment
        val yBottomLine = ScreenUtil.getFragmentHeight(mContext) - fabHeight
        // Once the dependency's top comes within m14dp of yBottomLine, the button is pinned at a
        // fixed height; before Lollipop another m14dp is subtracted.
        if (childTop > yBottomLine - ScreenUtil.m14dp) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                button.y = (yBottomLine - ScreenUtil.m86dp).toFloat()
            } else {
                button.y = (yBottomLine - ScreenUtil.m86dp - ScreenUtil.m14dp).toFloat()
            }
        } else {
            // Otherwise the button follows the dependency, sitting m64dp plus m14dp above its top.
            button.y = childTop - ScreenUtil.m64dp - ScreenUtil.m14dp
        }
        // Returning true tells CoordinatorLayout that the child's position changed.
        return true
    }

    init {
        mHideLine = ((ScreenUtil.getPxFromResource(mContext, R.dimen.bottom_peek_large_height) + getDp(56)).toFloat())
    }
}
