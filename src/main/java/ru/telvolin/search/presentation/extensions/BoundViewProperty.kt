/*
 * Finds a view by id inside the fragment's current view on the first read and caches it. It also
 * registers itself once on that view lifecycle. On ON_DESTROY it unregisters and clears the cache,
 * so a read after the view is recreated looks the view up again. Reading before the fragment has a
 * view throws from requireView.
 */
package ru.telvolin.search.presentation.extensions

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlin.reflect.KProperty

/**
 * returns lazy [View] observed by fragment's [LifecycleOwner.viewLifecycleOwner].
 * Also automatically frees views if fragment's view is being reset */
class BoundViewProperty(private val id: Int) : LifecycleEventObserver {
    private var view: View? = null
    val handler: Handler = Handler(Looper.getMainLooper())

    operator fun <T : View> getValue(fragment: Fragment, property: KProperty<*>): T {
        // A non-null cache skips both the lookup and a second observer registration.
        if (view == null) {
            view = fragment.requireView().requireView(id)
            fragment.viewLifecycleOwner.lifecycle.addObserver(this)
        }
        return view as T
    }

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (event === Lifecycle.Event.ON_DESTROY) {
            (owner.lifecycle as LifecycleRegistry).removeObserver(this)
            // Clearing is posted to the main looper, so reads during the rest of the destroy
            // dispatch still return the old view.
            handler.post { view = null }
        }
    }
}
