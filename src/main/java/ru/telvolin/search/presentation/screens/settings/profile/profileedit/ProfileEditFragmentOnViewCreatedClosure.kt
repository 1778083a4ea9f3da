/*
 * On every touch, passes the view to ConfigDao.DefaultImpls.hide and returns false, so the view
 * still handles the event itself.
 */
package ru.telvolin.search.presentation.screens.settings.profile.profileedit

import android.view.MotionEvent
import android.view.View
import ru.telvolin.search.data.room.dao.ConfigDao

object ProfileEditFragmentOnViewCreatedClosure : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        ConfigDao.DefaultImpls.hide(view)
        return false
    }
}
