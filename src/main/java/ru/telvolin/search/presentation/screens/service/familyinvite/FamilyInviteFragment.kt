/*
 * Shows the family-access invite screen and turns its clicks and data updates into presenter
 * calls. On attach it builds or reuses the family-invite DI component in ComponentRegistry and
 * injects itself, and on detach it clears that component. onStartUpdate appends the presenter's
 * two update streams to the list it is given. onFinishUpdate reports any error and then asks the
 * presenter to regroup tariffs. The presenter answers through its view state with
 * showBillingService, which reads the presenter's mBillingServicesGroups directly, so grouping
 * always comes before rendering.
 */
package ru.telvolin.search.presentation.screens.service.familyinvite

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter

import io.reactivex.Observable

import java.io.IOException

import ru.telvolin.search.R
import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.di.presenter.familyinvite.FamilyInviteModule
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.screens.core.RootScreen

/**
 * Фрагмент экрана приглашения в семейный доступ, который отображает сведения о подписке
 * и позволяет пользователю принять приглашение, выбрать тариф или выйти из аккаунта.
 */
class FamilyInviteFragment : BaseFragment(), FamilyInviteView, RootScreen {

    /**
     * Assigned by FamilyInviteFragmentPresentersBinder.bind, which stores the presenter Moxy
     * supplies in this field.
     */
    @InjectPresenter
    lateinit var presenter: FamilyInvitePresenter

    // Выбранная подписка на мобильные услуги.
    private var mSelectedBillingService: BillingService? = null

    // Указание параметров для данного экрана.
    override val fragmentSettings: FragmentSettings get() {
        return FragmentSettings.getSettings(this)
    }

    // Обработка события при попытке закрыть данный экран.
    override fun onAfterBackPressed(): Boolean {
        return true
    }

    // Обработка события при клике на элементы данного экрана.
    override fun onAfterClick(viewId: Int) {
        when (viewId) {
            R.id.miExit -> run {
                // Выходим из аккаунта пользователя.
                presenter.onExitClick()
            }
            R.id.btnChoose -> run {
                presenter.onShowTariffsClick()
            }
            R.id.btnAccept -> run {
                presenter.onAcceptClick()
            }
        }
    }

    // Метод, обеспечивающий связывание DI с презентером.
    override fun onAttach(context: Context) {
        // A component left from an earlier attach is reused. If activityComponent is null, nothing
        // is created and the inject call below is skipped by the safe call.
        if (ComponentRegistry.familyInviteComponent == null) {
            ComponentRegistry.familyInviteComponent =
                ComponentRegistry.activityComponent?.addFamilyInviteComponent(FamilyInviteModule())
        }
        ComponentRegistry.familyInviteComponent?.inject(this)
        // Injection runs before super.onAttach, so injected members are already set when the base
        // class's attach code runs.
        super.onAttach(context)
    }

    // Метод, обеспечивающий создание экрана приглашения.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_family_invite, container, false)
    }

    // Метод, удаляющий View компонента.
    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Метод, удаляющий связывание DI.
    override fun onDetach() {
        super.onDetach()
        // Clearing the component after detach makes the next onAttach build a fresh one.
        ComponentRegistry.familyInviteComponent = null
    }

    override fun onFinishUpdate(throwable: Throwable?) {
        // A null throwable skips error reporting entirely. An error normalised to IOException gets
        // the internet-disconnected banner, and any other error gets the subscription-update
        // dialog.
        throwable?.let {
            val error = ConfigDao.getNormalException(it)
            // Отображаем возможную ошибку обновления сведений о подписках.
            if (error is IOException) {
                showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
            } else {
                showErrorMessageDialog(error, R.string.error_text_subscriptions_updating)
            }
        }
        // This runs even after an error, so the screen is rendered from whatever tariffs the
        // repository returns, or redirected when there are none.
        presenter.showBillingService()
    }

    override fun onStartUpdate(updates: ArrayList<Observable<Boolean>>) {
        val updateParams = arrayListOf<Observable<Boolean>>()
            .apply {
                // Billing services are appended first, then subscriptions. Only the billing update
                // gets shouldBlock set to true.
                add(presenter.updatingBillingServices(shouldUseCache, true))
                add(presenter.updatingSubscriptions(shouldUseCache))
            }
        updates.addAll(updateParams)
    }

    // Обработка события при создания экрана.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the two buttons are wired here. Passing this requires the fragment to act as a
        // View.OnClickListener.
        requireView().findViewById<Button>(R.id.btnAccept).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnChoose).setOnClickListener(this)
    }


    override fun showBillingService() {
        if (presenter.mBillingServicesGroups.size() > 0) {
            // SparseArray keeps its keys ascending, so valueAt(0) is the group with the smallest
            // key. Its list is never empty, because the presenter creates a list only when adding
            // a tariff. Example: subtype ordinals 3 and 1 plus one null subtype give keys 1, 3 and
            // 11, and the first tariff of group 1 is shown.
            mSelectedBillingService = presenter.mBillingServicesGroups.valueAt(0)[0]
            requireView().findViewById<TextView>(R.id.tvName).text =
                getString(R.string.service_family_access_active_card_header)
            // A null attribute leaves the text view unchanged. The value, converted with toInt,
            // both picks the plural form and fills the number: 5 gives the form for 5 with 5 in
            // it.
            mSelectedBillingService?.attributes?.maxContactCount?.let { count ->
                requireView().findViewById<TextView>(R.id.subContactsCount).text =
                    resources.getQuantityString(R.plurals.services_subsription_contacts_count,
                        count.toInt(), count.toInt())
            }
            mSelectedBillingService?.attributes?.locationHistoryStoragePeriod?.let { day ->
                requireView().findViewById<TextView>(R.id.subHistoryDays).text =
                    resources.getQuantityString(R.plurals.services_subsription_history_days, day.toInt(), day.toInt())
            }
        } else {
            // Переходим на экран начальной загрузки при неудачном определении доступных тарифов.
            presenter.router.newRootScreen(Screens.StartServices(true))
        }
    }
}
