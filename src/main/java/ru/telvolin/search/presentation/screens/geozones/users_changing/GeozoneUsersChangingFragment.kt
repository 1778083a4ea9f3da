/*
 * Lists the approved contacts that have rules in the geozone being edited, and lets the user open
 * a contact's rules, remove a contact after confirming, add contacts, or finish the geozone.
 * onAttach injects the presenter and reads its new rules. onViewCreated builds the adapter and
 * calls refreshView, which matches approved users to those rules and sets the header, the add row,
 * the divider and the complete item. Finishing goes through presenter.completeGeozone. The result
 * arrives in onFinishUpdate, which reloads the rules, then either redraws or routes back.
 */
package ru.telvolin.search.presentation.screens.geozones.users_changing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter

import java.io.IOException

import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.contactinfo.StatusEnum
import ru.telvolin.search.data.models.rule.Rule
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenter
import ru.telvolin.search.presentation.screens.geozones.GeozonesView

class GeozoneUsersChangingFragment : BaseFragment(), GeozonesView {

    @Inject
    @InjectPresenter
    lateinit var presenter: GeozonesPresenter

    var miComplete: MenuItem? = null
    /**
     * Rules of the geozone under edit, loaded from presenter.getNewRules on attach and after each
     * successful update; refreshView keeps only users whose id matches a rule's userId.
     */
    var mCurentRules: ArrayList<Rule>? = null
    var mAdapter: UsersChangingAdapter? = null

    val listener: UsersChangingClickListener = object: UsersChangingClickListener {
        override fun onUserClickListener(info: ContactInfo) {
            // The rule screen takes a list of ids; here it holds just the tapped contact's id.
            val ids = arrayListOf<String>()
            ids.add(info.id)
            presenter.router.navigateTo(Screens.GzRulesCreate(ids))
        }

        override fun onUserRemoveListener(info: ContactInfo) {
            // On confirm, the right-button listener calls presenter.userDelete and refreshView; on
            // any dismissal, the dismiss listener redraws the adapter.
            showDialogFragment(CustomAlertDialog.newInstance(
                DialogButtonEnum.REMOVE,
                DialogButtonEnum.CANCEL,
                R.string.geozone_users_changing_dialog_text).apply {
                onDialogRightClickListener = GeozoneUsersChangingFragmentRemoveConfirmListener(this@GeozoneUsersChangingFragment, info)
                mOnDialogDismissListener = GeozoneUsersChangingFragmentRemoveDismissListener(this@GeozoneUsersChangingFragment, info)
            })
        }
    }

    override val fragmentSettings: FragmentSettings get() {
        return FragmentSettings.getSettings(this)
    }

    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.miCreate -> {
                // The presenter flag stops a second tap from starting another completeGeozone
                // while one is pending.
                if (!presenter.isGeozoneSaving) {
                    presenter.isGeozoneSaving = true
                    showProgressLoader()
                    presenter.completeGeozone()
                }
            }
            R.id.newUser -> {
                presenter.router.navigateTo(Screens.GzUsersSelect)
            }
        }
    }

    override fun onAfterCreateMenu(menu: Menu) {
        miComplete = menu.findItem(R.id.miCreate)
        // Before the adapter exists, the item starts enabled; after that it is enabled only while
        // the adapter holds at least one user. refreshView later sets it again from the filtered
        // list.
        miComplete?.isEnabled = mAdapter == null || mAdapter!!.mLocalUsers.size != 0
    }

    override fun onAttach(context: Context) {
        // Injection must come before getNewRules reads the lateinit presenter below, or the read
        // would throw.
        SearchApp.sInstance.activityComponent?.inject(this)
        super.onAttach(context)
        mCurentRules = presenter.getNewRules()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_geozone_users_changing, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFinishUpdate(e: Throwable?) {
        if (e != null) {
            // The error goes through ConfigDao.getNormalException first. An IOException shows a
            // lost-connection banner, and any other error shows a dialog; either way the view is
            // redrawn from the unchanged rules.
            val throwable = ConfigDao.getNormalException(e)
            if (throwable is IOException) {
                showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
            } else {
                showErrorMessageDialog(throwable, R.string.error_text_users_updating)
            }
            refreshView()
        } else {
            mCurentRules = presenter.getNewRules()

            // On success, null rules send the user back instead of redrawing.
            if (mCurentRules == null) {
                presenter.routeBack()
            } else {
                refreshView()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null rule list falls back to an empty one; refreshView fills mLocalUsers right after.
        mAdapter = UsersChangingAdapter(listener, requireContext(), mCurentRules ?: arrayListOf())
        requireView().findViewById<RecyclerView>(R.id.rvUsers).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.rvUsers).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<ConstraintLayout>(R.id.newUser).setOnClickListener(this)

        refreshView()
    }

    override fun refreshView() {
        // The work is tied to the view lifecycle, so it runs only once the view is at least
        // CREATED.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            var users = arrayListOf<ContactInfo>()

            // True when some approved users have no rule yet, so more can be added
            var isDiff: Boolean = false
            // With null rules, users stays empty and isDiff stays false. The add row is hidden and
            // the complete item is disabled.
            if (mCurentRules != null) {
                val allUsers = presenter.users.getAllVisible(StatusEnum.APPROVED)
                allUsers.forEach { user ->
                    val rules = mCurentRules
                    if (rules != null) {
                        // The break adds each user at most once, even if several rules share a
                        // userId. Rules for users who are not approved and visible never appear.
                        for (rule in rules) {
                            if (user.id == rule.userId) {
                                users.add(user)
                                break
                            }
                        }
                    }
                }
                // Example: 5 approved users with rules for 3 gives users.size 3 against 5, so
                // isDiff is true and the add row shows; rules for all 5 hide it.
                isDiff = users.size != allUsers.size
            }
            if (isDiff) {
                requireView().findViewById<TextView>(R.id.tvHeader).setText(R.string.geozone_users_changing_text)
                requireView().findViewById<ConstraintLayout>(R.id.newUser).show()
            } else {
                requireView().findViewById<TextView>(R.id.tvHeader).setText(R.string.geozone_users_changing_text_no)
                requireView().findViewById<ConstraintLayout>(R.id.newUser).hide()
            }

            // The adapter's list is replaced in place, then redrawn in full.
            mAdapter?.let {
                it.mLocalUsers.clear()
                it.mLocalUsers.addAll(users)
                it.notifyDataSetChanged()
            }

            miComplete?.isEnabled = users.size > 0

            if (users.size > 0) {
                requireView().findViewById<ImageView>(R.id.newUserDivider).show()
            } else {
                requireView().findViewById<ImageView>(R.id.newUserDivider).hide()
            }
        }
    }
}
