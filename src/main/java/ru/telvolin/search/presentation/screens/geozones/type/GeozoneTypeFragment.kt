/*
 * Lets the user choose whether a new geozone notifies all approved users or a custom selection,
 * then either finishes the geozone or moves on to user selection. checkerIndex holds the choice,
 * with 0 meaning all users and any other value meaning custom. That value decides which menu item
 * is shown (miCreate for all, miNext for custom) and which check icon is visible. onAttach injects
 * the presenter and takes the rule list from its geozones, so that list is ready before any click.
 * Clicks on the two options and on both menu items arrive in onAfterClick, which updates the
 * choice or acts on the rule list.
 */
package ru.telvolin.search.presentation.screens.geozones.type

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.StatusEnum
import ru.telvolin.search.data.models.rule.Rule
import ru.telvolin.search.data.models.rule.RuleTypeEnum
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.extensions.argument
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenter
import ru.telvolin.search.presentation.screens.geozones.GeozonesView
import ru.telvolin.search.presentation.widget.TintableImageView

class GeozoneTypeFragment : BaseFragment(), GeozonesView {
    @Inject
    @InjectPresenter
    lateinit var presenter: GeozonesPresenter

    private var miCreate: MenuItem? = null
    private var miNext: MenuItem? = null

    /**
     * Read through the argument delegate with default -1; because only 0 means all users, the
     * default -1 shows the custom state just like 1.
     */
    var checkerIndex: Int by argument(ARG_CHECKER_INDEX, -1)
    private lateinit var mCurentRules: ArrayList<Rule>

    /**
     * The menu items are cached so later clicks and the coroutine can toggle them; until the menu
     * exists they are null and the ?. calls do nothing.
     */
    override fun onAfterCreateMenu(menu: Menu) {
        miNext = menu.findItem(R.id.miNext)
        miCreate = menu.findItem(R.id.miCreate)
        when (checkerIndex) {
            0 -> {
                miNext?.setVisible(false)
                miCreate?.setVisible(true)
            }
            else -> {
                miNext?.setVisible(true)
                miCreate?.setVisible(false)
            }
        }
    }

    override val fragmentSettings: FragmentSettings
        get() = FragmentSettings.getSettings(this)

    @ProvidePresenter
    fun providePresenter(): GeozonesPresenter {
        return presenter
    }

    override fun onAttach(context: Context) {
        // Injection must happen before the presenter is read below; reading the lateinit field
        // earlier would throw UninitializedPropertyAccessException.
        SearchApp.sInstance.activityComponent?.inject(this)
        super.onAttach(context)
        // the new poi must exist at this point
        checkNotNull(presenter.geoZones.newPoi)
        // This list is what miCreate rewrites and what miNext checks for emptiness to pick the
        // next screen.
        mCurentRules = presenter.geoZones.getNewRules(presenter.users)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_geozone_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // layNotifyAll is always clickable, but llCustom gets a listener only when approved users
        // exist.
        requireView().findViewById<LinearLayout>(R.id.layNotifyAll).setOnClickListener(this)
        // Runs in the view's lifecycle scope, so it is cancelled with the view. In the empty case
        // it sets both checkerIndex and the icons itself, so the result is the all-users state
        // whether it runs before or after the checkerIndex check below.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            val users = presenter.users
            val allUsers = users.getAllVisible(StatusEnum.APPROVED)
            // With no approved visible users there is no one to pick, so the choice is forced to
            // all users and the custom row is disabled.
            if (allUsers.isEmpty()) {
                checkerIndex = 0
                miNext?.setVisible(false)
                miCreate?.setVisible(true)
                requireView().findViewById<TintableImageView>(R.id.ivAll).setVisibility(View.VISIBLE)
                requireView().findViewById<TintableImageView>(R.id.ivCustom).setVisibility(View.INVISIBLE)
                requireView().findViewById<TextView>(R.id.tvCustom).setEnabled(false)
                requireView().findViewById<LinearLayout>(R.id.llCustom).setEnabled(false)
            } else {
                requireView().findViewById<LinearLayout>(R.id.llCustom).setOnClickListener(this@GeozoneTypeFragment)
                requireView().findViewById<TextView>(R.id.tvText).setVisibility(View.GONE)
            }
        }
        // Shows the icons for the stored choice, for example -1 or 1 shows ivCustom.
        if (checkerIndex == 0) {
            requireView().findViewById<TintableImageView>(R.id.ivAll).setVisibility(View.VISIBLE)
            requireView().findViewById<TintableImageView>(R.id.ivCustom).setVisibility(View.INVISIBLE)
        } else {
            requireView().findViewById<TintableImageView>(R.id.ivAll).setVisibility(View.INVISIBLE)
            requireView().findViewById<TintableImageView>(R.id.ivCustom).setVisibility(View.VISIBLE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.llCustom -> {
                // Any nonzero value means custom; 1 is stored here.
                checkerIndex = 1
                miNext?.setVisible(true)
                miCreate?.setVisible(false)
                requireView().findViewById<TintableImageView>(R.id.ivAll).setVisibility(View.INVISIBLE)
                requireView().findViewById<TintableImageView>(R.id.ivCustom).setVisibility(View.VISIBLE)
            }
            R.id.layNotifyAll -> {
                checkerIndex = 0
                miNext?.setVisible(false)
                miCreate?.setVisible(true)
                requireView().findViewById<TintableImageView>(R.id.ivAll).setVisibility(View.VISIBLE)
                requireView().findViewById<TintableImageView>(R.id.ivCustom).setVisibility(View.INVISIBLE)
            }
            R.id.miCreate -> {
                showProgressLoader()
                // The list is emptied first, so it ends up with exactly one ZONE_IN and one
                // ZONE_OUT rule, each with a null first argument and the name "new".
                mCurentRules.clear()
                mCurentRules.add(Rule(null, "new", RuleTypeEnum.ZONE_IN))
                mCurentRules.add(Rule(null, "new", RuleTypeEnum.ZONE_OUT))
                presenter.completeGeozone()
            }
            R.id.miNext -> {
                // A non-empty list leads to GzUserChanging, and an empty one leads to
                // GzUsersSelect.
                if (mCurentRules.size > 0)
                    presenter.router.navigateTo(Screens.GzUserChanging)
                else
                    presenter.router.navigateTo(Screens.GzUsersSelect)
            }
        }
    }

    companion object {
        private const val ARG_CHECKER_INDEX = "arg_checker_index"
    }
}
