/*
 * Shows the path list in a RecyclerView and lets a Moxy presenter drive it through the
 * LegacyPathsHistoryView callbacks. The adapter is created in onViewCreated with an empty list and
 * the presenter as its click listener. It therefore starts on the loader row until swapPaths
 * delivers data. Menu items are captured in onAfterCreateMenu before the presenter is asked about
 * the calendar button, and several view callbacks here do nothing.
 */
package ru.telvolin.search.presentation.screens.main.pathshistory.paths

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.PresenterType

import java.util.Date

import ru.telvolin.search.R
import ru.telvolin.search.data.models.path.Path
import ru.telvolin.search.presentation.extensions.bindView
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.main.pathhistory.PathItem
import ru.telvolin.search.presentation.screens.main.pathshistory.LegacyPathsHistoryPresenter
import ru.telvolin.search.presentation.screens.main.pathshistory.LegacyPathsHistoryView
import ru.telvolin.search.presentation.widget.LinearLayoutManagerWithoutPredictiveItemAnimations

class LegacyPathsFragment : BaseFragment(), LegacyPathsHistoryView {

    companion object

    /**
     * LegacyPathsFragment$$PresentersBinder assigns this field and declares the same tag and WEAK
     * type. The field cannot be read before that binding.
     */
    @InjectPresenter(type = PresenterType.WEAK, tag = "PathsPresenter")
    lateinit var historyPresenter: LegacyPathsHistoryPresenter

    val rvPaths: RecyclerView by bindView(R.id.rvPaths)

    private var miCalendar: MenuItem? = null
    private var miCreate: MenuItem? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_paths_legacy, container, false)
    }

    override fun onAfterCreateMenu(menu: Menu) {
        miCalendar = menu.findItem(R.id.miCalendar)
        miCreate = menu.findItem(R.id.miCreate)
        // Runs after both items are stored. showCalendarButton uses null-safe access, so any call
        // before this point has no effect.
        historyPresenter.showCalendarButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvPaths.adapter = LegacyPathsAdapter(ArrayList(), requireContext(), historyPresenter)
        rvPaths.layoutManager = LinearLayoutManagerWithoutPredictiveItemAnimations(context)
    }

    override fun addEvent(date: Date) {
    }

    override fun showCalendarButton(show: Boolean) {
        // The calendar and create items always get opposite visibility.
        miCalendar?.isVisible = show
        miCreate?.isVisible = !show
    }

    override fun swapPaths(paths: List<PathItem>) {
        // Paths that arrive while the fragment is not resumed are dropped, and the adapter keeps
        // its previous content.
        if (this.isResumed) {
            // Deferred to the list's message queue. The adapter's own list is cleared and refilled
            // in place. pathsLoaded is set so that an empty result shows the empty hint instead of
            // the loader.
            rvPaths.post {
                val adapter = rvPaths.adapter as? LegacyPathsAdapter
                adapter?.run {
                    this.paths.clear()
                    this.paths.addAll(paths)
                    this.pathsLoaded = true
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun wmLoadPathUrl(url: String) {
    }

    override fun onPathClick(position: Int, pathStanding: Path, pathMoving: Path?) {
    }

    override fun onCollapseEvent() {
        // Scrolls the list back to its first row.
        rvPaths.smoothScrollToPosition(0)
    }

    override fun calendarRemoveAllEvents() {
    }
}
