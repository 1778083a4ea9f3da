package ru.telvolin.search.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** BottomSheetBehavior with a user-drag switch and a single replaceable callback. */
class DeprecateedBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    abstract class BottomSheetCallback {
        open fun onStateChanged(bottomSheet: View, newState: Int) {}

        abstract fun onSlide(bottomSheet: View, slideOffset: Float)
    }

    var mCallback: BottomSheetCallback? = null

    var bottomSheetCallback: BottomSheetCallback?
        get() = mCallback
        set(value) {
            mCallback = value
        }

    var mAllowUserDragging: Boolean
        get() = isDraggable
        set(value) {
            isDraggable = value
        }

    val mState: Int
        get() = state

    init {
        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                mCallback?.onStateChanged(bottomSheet, newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                mCallback?.onSlide(bottomSheet, slideOffset)
            }
        })
    }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): DeprecateedBottomSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            return params.behavior as? DeprecateedBottomSheetBehavior<V>
                ?: throw IllegalArgumentException("The view is not associated with DeprecateedBottomSheetBehavior")
        }
    }
}
