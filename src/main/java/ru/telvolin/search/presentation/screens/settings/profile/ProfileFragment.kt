/*
 * Builds the user profile screen: avatar, name, phone and watcher count, a card for the user's
 * current subscription, and entry points to family access, watchers, subscription management,
 * profile editing and logout. Dependencies come from the profile component of ComponentRegistry,
 * injected in onAttach and cleared in onDetach. After start, the BaseFragment update cycle runs:
 * onAfterStart calls startUpdate, onStartUpdate collects the refresh observables, and
 * onFinishUpdate reports any error and asks the presenter to push data again. That data comes back
 * through the ProfileView callbacks bindPerson and the set*Subscription methods. Clicks are
 * dispatched by view id in onAfterClick, and presenter.inLogOut switches the start path from
 * refreshing to logging out.
 */
package ru.telvolin.search.presentation.screens.settings.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.IOException
import java.util.ArrayList

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_profile.*

import ru.telvolin.search.R
import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.subscription.StateEnum
import ru.telvolin.search.data.models.subscription.Subscription
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.utils.WordUtil
import ru.telvolin.search.presentation.extensions.getBeautyPhone
import ru.telvolin.search.presentation.extensions.notNullPriceText
import ru.telvolin.search.presentation.extensions.setSoftInputModeResize

/** Экран профиля пользователя. */
class ProfileFragment : BaseFragment(), ProfileView {

    /**
     * Filled by injection in onAttach; every lifecycle method below reads it, so it must be set
     * before super.onAttach and the later callbacks run.
     */
    @Inject
    lateinit var presenter: ProfilePresenter

    /** @see BaseFragment.onAttach */
    override fun onAttach(context: Context) {
        (requireContext().applicationContext as ComponentRegistry).profileComponent?.inject(this)
        // Injection runs before super.onAttach so the presenter is already set for anything the
        // base class does on attach. If profileComponent is null, the safe call skips injection,
        // and the first read of the lateinit presenter throws
        // UninitializedPropertyAccessException.
        super.onAttach(context)
    }

    /** @see BaseFragment.onDestroyView */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** @see BaseFragment.onDetach */
    override fun onDetach() {
        // Pairs with the injection in onAttach: the profile component is released through the
        // registry once the fragment leaves its host.
        super.onDetach()
        (requireContext().applicationContext as ComponentRegistry).clearProfileComponent()
    }

    /** @see BaseFragment.onCreateView */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile, container, false)

    /** @see BaseFragment.onViewCreated */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the host window to resize for the soft keyboard while this screen is shown.
        activity?.setSoftInputModeResize()
        activity?.window?.decorView?.rootView?.setOnTouchListener(ProfileFragmentOnViewCreatedClosure1x1)
        // The fragment is the click listener for these four views, and their ids are handled in
        // onAfterClick; miEdit is handled there too but is not registered here.
        tvLogout.setOnClickListener(this)
        llGeneral.setOnClickListener(this)
        llWatchers.setOnClickListener(this)
        llFamily.setOnClickListener(this)

        // Fills the views from what the presenter holds right now, before any refresh;
        // onFinishUpdate repeats this call once the refresh ends.
        presenter.onUpdatePerson()
    }

    /** @see BaseFragment.onAfterStart */
    override fun onAfterStart() {
        // If a logout was already in progress, the logout is resumed and no data refresh is
        // started.
        if (presenter.inLogOut) {
            presenter.logout()
        } else {
            startUpdate(false)
        }
    }

    /** @see BaseFragment.onStartUpdate */
    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        // While logging out, no sources are added, so the update runs with an empty list.
        if (!presenter.inLogOut) {
            // Four refresh sources are queued: global data and subscriptions honour
            // shouldUseCache, and sponsor persons and billing services are passed false for both
            // flags.
            observables.add(presenter.globalData.update(shouldUseCache))
            observables.add(presenter.sponsorPersons.updateAll(false, false))
            // The subscription sync is mapped through the closure so that its result becomes a
            // Boolean, which the ArrayList of Observable<Boolean> requires.
            observables.add(
                presenter.subscriptions.syncAllFromServerObservable(shouldUseCache)
                    .map(ProfilePresenterOnStartUpdateClosure)
            )
            observables.add(presenter.billingServices.updatingAll(false, false))
        }
    }

    /** @see BaseFragment.onFinishUpdate */
    override fun onFinishUpdate(exception: Throwable?) {
        // exception is null when the update succeeded, and then no message is shown.
        if (exception != null) {
            // The raw error is first normalized by ConfigDao.getNormalException. An IOException
            // gets the connectivity banner; any other type gets a dialog with the generic
            // user-data update text.
            when (val normalException = ConfigDao.getNormalException(exception)) {
                is IOException -> showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
                else -> showErrorMessageDialog(normalException, R.string.error_text_userdata_updating)
            }
        }
        // Runs whether or not the update failed, so the views are rebound from whatever data the
        // presenter now holds.
        presenter.onUpdatePerson()
        presenter.refreshSubscriptions()
    }

    /** @see BaseFragment.onAfterClick */
    override fun onAfterClick(viewId: Int) {
        when (viewId) {
            R.id.llFamily -> {
                presenter.router.navigateTo(Screens.FamilyAccess())
            }
            R.id.llGeneral -> {
                // The loader is shown before the asynchronous chain starts; the callbacks that
                // receive the result or error are the two closures given the presenter.
                presenter.viewState.showProgressLoader()
                presenter.analytics.logInteractionEvent(Analytics.Interactions.PROFILE_TO_SUBSCRIPTIONS)
                // Sponsor persons are refreshed first, then the flatMap closure continues the
                // chain, and results are delivered on the main thread for the view callbacks.
                val disposable: Disposable = presenter.sponsorPersons.updateAll(false, false)
                    .flatMap(ProfilePresenterGeneralConfigClickClosure(presenter))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        ProfilePresenterGeneralConfigClickClosure2(presenter),
                        ProfilePresenterGeneralConfigClickClosure3(presenter)
                    )
                // The subscription is handed to the presenter so that it is disposed on detach and
                // no callback reaches a detached screen.
                presenter.disposeOnDetach(disposable)
            }
            R.id.llWatchers -> {
                presenter.router.navigateTo(Screens.Watchers())
            }
            R.id.miEdit -> {
                // When a logout is required, the user sees the logout dialog instead of the edit
                // screen.
                if (presenter.logout.haveToLogout()) {
                    presenter.viewState.showHaveToLogoutDialog()
                } else {
                    presenter.router.navigateTo(Screens.ProfileEdit())
                }
            }
            R.id.tvLogout -> {
                // A confirmation with OK and CANCEL buttons; only confirming actually logs out.
                showLogoutDialog(
                    DialogButtonEnum.OK,
                    DialogButtonEnum.CANCEL,
                    R.string.profile_want_to_logout_dialog_text
                )
            }
        }
    }

    /** Скрыть лоадер перед уничтожением view. */
    override fun onBeforeDestroyView() {
        // Hides the loader before the view goes away, for example one left open by the llGeneral
        // chain.
        hideProgressLoader()
    }

    /**
     * Показать имя, телефон и число наблюдателей пользователя и установить аватар в ImageView.
     * @param uri - адрес ссылки аватара
     * @param userName - имя пользователя
     * @param phoneNumber - номер телефона
     * @param watchersCount - количество наблюдателей
     */
    override fun bindPerson(uri: String?, userName: String?, phoneNumber: String?, watchersCount: Int) {
        // The avatar is loaded only while a context is attached, but the texts below are set
        // either way. A null uri shows the fallback drawable, the placeholder is shown while
        // loading, and the image is cropped to a circle.
        context?.let {
            Glide.with(it).load(uri).apply(
                RequestOptions().circleCrop().fallback(R.drawable.ic_avatar_empty)
                    .placeholder(R.drawable.ic_avatar_empty)
            ).into(ivAvatar)
        }

        name.text = userName
        // A null phone number leaves the previous phone text in place instead of clearing it.
        phoneNumber?.let { phone.text = it.getBeautyPhone() }
        // watchersCount both selects the plural form and fills the format argument, so 3 picks the
        // quantity form for 3 and substitutes 3.
        tvWatchersDescription.text = resources.getQuantityString(
            R.plurals.profile_watchers_count,
            watchersCount,
            watchersCount
        )
    }

    /** Установить для пользователя активную общую подписку. */
    override fun setGeneralSubscription(
        subscription: Subscription,
        billingServiceSubscription: BillingService?,
        deferredSubscription: Subscription?,
        deferredBillingServiceSubscription: BillingService?
    ) {
        // The card is shown first, and the title is set from the subscription name before the
        // state decides the description.
        tvGeneral.show()

        tvGeneralTitle.text = subscription.name

        // An empty or null end date hides the description and the family access block. The state
        // branches below still assign description text while it is hidden.
        if (subscription.endDateText.isNullOrEmpty()) {
            tvGeneralDescription.hide()
            changeFamilyAccessLayoutVisibility(false)
        }

        // A null state is handled like UNKNOWN and changes nothing, so earlier texts and the
        // enabled state of llGeneral stay as they were. BLOCKED sets text but leaves llGeneral's
        // enabled state untouched.
        when (subscription.state) {
            StateEnum.BLOCKED -> {
                tvGeneralDescription.text = getString(R.string.profile_subscription_description_blocked_general)
            }
            StateEnum.UNKNOWN, null -> {}
            StateEnum.NEED_INSTALL -> {
                tvGeneralDescription.text = getString(R.string.profile_subscription_description_activating)
                llGeneral.isEnabled = false
            }
            StateEnum.ACTIVATED -> {
                // Trial text takes three values: the trial end date, the confirmation date text
                // and the price, or an empty string when no billing service is known.
                if (subscription.isTrial) {
                    tvGeneralDescription.text = WordUtil.getSpannableString(
                        R.string.profile_subscription_description_activated_general_trial,
                        arrayOf(
                            subscription.trialEndDateText,
                            subscription.trialEndDateConfirmText,
                            billingServiceSubscription?.notNullPriceText(requireContext()) ?: ""
                        )
                    )
                } else {
                    tvGeneralDescription.text = getString(
                        R.string.profile_subscription_description_activated,
                        subscription.endDateText
                    )
                }
                llGeneral.isEnabled = true
            }
            StateEnum.CANCELLING -> {
                tvGeneralDescription.text = getString(R.string.profile_subscription_description_cancelling)
                llGeneral.isEnabled = false
            }
            StateEnum.CANCELLED -> {
                // CANCELLED has four texts, chosen by deferred subscription present or not and by
                // trial or not. For example, a non-trial with a deferred one uses the end date,
                // the deferred start date, the deferred name and its price.
                if (deferredSubscription == null) {
                    if (subscription.isTrial) {
                        tvGeneralDescription.text = getString(
                            R.string.profile_subscription_description_cancelled_trial,
                            subscription.trialEndDateText
                        )
                    } else {
                        tvGeneralDescription.text = getString(
                            R.string.profile_subscription_description_cancelled,
                            subscription.endDateText
                        )
                    }
                } else {
                    if (subscription.isTrial) {
                        tvGeneralDescription.text = WordUtil.getSpannableString(
                            R.string.profile_subscription_description_cancelled_deferred_trial,
                            arrayOf(
                                subscription.trialEndDateText,
                                deferredSubscription.startDateText,
                                deferredSubscription.name,
                                deferredBillingServiceSubscription?.notNullPriceText(requireContext()) ?: ""
                            )
                        )
                    } else {
                        tvGeneralDescription.text = WordUtil.getSpannableString(
                            R.string.profile_subscription_description_cancelled_deferred,
                            arrayOf(
                                subscription.endDateText,
                                deferredSubscription.startDateText,
                                deferredSubscription.name,
                                deferredBillingServiceSubscription?.notNullPriceText(requireContext()) ?: ""
                            )
                        )
                    }
                }
                llGeneral.isEnabled = true
            }
            else -> {}
        }
    }

    /** Установить для пользователя активную миграцию. */
    override fun setMigrationSubscription(subscription: Subscription) {
        tvGeneral.show()

        tvGeneralTitle.text = subscription.name

        // Same rendering as the general subscription, except that billing data is looked up
        // through the presenter and the deferred subscription comes from
        // presenter.subscriptions.deferredSharing.
        when (subscription.state) {
            StateEnum.BLOCKED -> {
                tvGeneralDescription.text = getString(R.string.profile_subscription_description_blocked_general)

                // Unlike the general case, BLOCKED here keeps llGeneral enabled, hides family
                // access and asks the presenter to route to the profile.
                llGeneral.isEnabled = true
                changeFamilyAccessLayoutVisibility(false)
                presenter.routeToProfile()
            }
            StateEnum.UNKNOWN, null -> {}
            StateEnum.NEED_INSTALL -> {
                tvGeneralDescription.text = getString(R.string.profile_subscription_description_activating)
                llGeneral.isEnabled = false
            }
            StateEnum.ACTIVATED -> {
                if (subscription.isTrial) {
                    val billing = presenter.getBillingServiceForSubscription(subscription)
                    tvGeneralDescription.text = WordUtil.getSpannableString(
                        R.string.profile_subscription_description_activated_general_trial,
                        arrayOf(
                            subscription.trialEndDateText,
                            subscription.trialEndDateConfirmText,
                            billing?.notNullPriceText(requireContext()) ?: ""
                        )
                    )
                } else {
                    tvGeneralDescription.text = getString(
                        R.string.profile_subscription_description_activated,
                        subscription.endDateText
                    )
                }
                llGeneral.isEnabled = true
            }
            StateEnum.CANCELLING -> {
                tvGeneralDescription.text = getString(R.string.profile_subscription_description_cancelling)
                llGeneral.isEnabled = false
            }
            StateEnum.CANCELLED -> {
                // Read once into a local so that the non-null check smart-casts it in the else
                // branch, which a property of another object does not allow.
                val deferredSharing = presenter.subscriptions.deferredSharing
                if (deferredSharing == null) {
                    if (subscription.isTrial) {
                        tvGeneralDescription.text = getString(
                            R.string.profile_subscription_description_cancelled_trial,
                            subscription.trialEndDateText
                        )
                    } else {
                        tvGeneralDescription.text = getString(
                            R.string.profile_subscription_description_cancelled,
                            subscription.endDateText
                        )
                    }
                } else {
                    // The price shown is the deferred subscription's billing service, not the
                    // current subscription's.
                    val billing = presenter.getBillingServiceForSubscription(deferredSharing)
                    if (subscription.isTrial) {
                        tvGeneralDescription.text = WordUtil.getSpannableString(
                            R.string.profile_subscription_description_cancelled_deferred_trial,
                            arrayOf(
                                subscription.trialEndDateText,
                                deferredSharing.startDateText,
                                deferredSharing.name,
                                billing?.notNullPriceText(requireContext()) ?: ""
                            )
                        )
                    } else {
                        tvGeneralDescription.text = WordUtil.getSpannableString(
                            R.string.profile_subscription_description_cancelled_deferred,
                            arrayOf(
                                subscription.endDateText,
                                deferredSharing.startDateText,
                                deferredSharing.name,
                                billing?.notNullPriceText(requireContext()) ?: ""
                            )
                        )
                    }
                }
                llGeneral.isEnabled = true
            }
            else -> {}
        }
    }

    /** Установить для пользователя активную подписку "Светлый экран". */
    override fun setLightSubscription(subscription: Subscription) {
        tvGeneral.show()

        tvGeneralTitle.text = subscription.name
        // Only three states render a description. BLOCKED, CANCELLED and UNKNOWN replace the whole
        // navigation stack with the error screen, and a null state falls to else and changes
        // nothing.
        when (subscription.state) {
            StateEnum.NEED_INSTALL -> {
                tvGeneralDescription.text = getString(R.string.profile_subscription_description_activating)
                llGeneral.isEnabled = false
            }
            StateEnum.ACTIVATED -> {
                tvGeneralDescription.text = getString(R.string.profile_subscription_description_activated_light)
                llGeneral.isEnabled = true
            }
            StateEnum.CANCELLING -> {
                tvGeneralDescription.text = getString(R.string.profile_subscription_description_cancelling)
                llGeneral.isEnabled = false
            }
            StateEnum.BLOCKED, StateEnum.CANCELLED, StateEnum.UNKNOWN -> {
                presenter.router.newRootScreen(Screens.Error())
            }
            else -> {}
        }
    }

    /** Установить для пользователя активную подписку "Безопасное детство". */
    override fun setSafeChildhoodSubscription(subscription: Subscription) {
        tvGeneral.show()

        tvGeneralTitle.text = subscription.name
        // Family access is hidden for this subscription type before the state is checked, whatever
        // the state.
        changeFamilyAccessLayoutVisibility(false)
        when (subscription.state) {
            StateEnum.NEED_INSTALL -> {
                tvGeneralDescription.text = getString(R.string.profile_subscription_description_activating)
                llGeneral.isEnabled = false
            }
            StateEnum.ACTIVATED -> {
                tvGeneralDescription.text = getString(
                    R.string.profile_subscription_description_activated,
                    subscription.endDateText
                )
                llGeneral.isEnabled = true
            }
            StateEnum.CANCELLING -> {
                tvGeneralDescription.text = getString(R.string.profile_subscription_description_cancelling)
                llGeneral.isEnabled = false
            }
            StateEnum.CANCELLED -> {
                tvGeneralDescription.text = getString(
                    R.string.profile_subscription_description_cancelled,
                    subscription.endDateText
                )
                llGeneral.isEnabled = true
            }
            // BLOCKED shows its own blocked text, disables the card and asks the presenter to
            // route to the profile.
            StateEnum.BLOCKED -> {
                tvGeneralDescription.text = getString(R.string.profile_subscription_description_blocked_safe_childhood)

                llGeneral.isEnabled = false
                presenter.routeToProfile()
            }
            StateEnum.UNKNOWN -> {}
            else -> {}
        }
    }

    /** Установить для пользователя зависимую подписку. */
    override fun setDependantSubscription(subscription: Subscription) {
        tvGeneral.show()

        // Title and description are fixed for a dependant subscription whatever its state; the
        // state only decides whether the card is enabled.
        tvGeneralTitle.text = getString(R.string.profile_subscription_title_general_empty)
        tvGeneralDescription.text = getString(R.string.profile_subscription_description_dependant)
        changeFamilyAccessLayoutVisibility(true)
        // Every listed state except BLOCKED enables the card; BLOCKED disables it and routes to
        // the profile, and a null state changes nothing.
        when (subscription.state) {
            StateEnum.ACTIVATED,
            StateEnum.NEED_INSTALL,
            StateEnum.CANCELLING,
            StateEnum.CANCELLED,
            StateEnum.UNKNOWN -> {
                llGeneral.isEnabled = true
            }
            StateEnum.BLOCKED -> {
                llGeneral.isEnabled = false
                presenter.routeToProfile()
            }
            else -> {}
        }
    }

    /** Создать диалог о выходе из аккаунта с параметрами. */
    fun showLogoutDialog(
        leftButtonType: DialogButtonEnum,
        rightButtonType: DialogButtonEnum,
        @StringRes messageRes: Int
    ) {
        // leftButtonType is passed as btnRight and rightButtonType as btnLeft, so OK or ALLOW
        // lands in the right slot, the only one given a listener below.
        val dialog = CustomAlertDialog.create(
            titleId = messageRes,
            btnRight = leftButtonType,
            btnLeft = rightButtonType
        )
        dialog.onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
            override fun onClick(dialog: CustomAlertDialog) {
                presenter.logout()
                // Logout is started before the dialog closes, and dismissInternal passes false for
                // both notification flags.
                dialog.dismissInternal(notifyTargetFragment = false, notifyAcceptListener = false)
            }
        }
        // Shown through the base class helper rather than by the dialog itself.
        showDialogFragment(dialog)
    }

    /**
     * Reached through presenter.viewState from the miEdit branch; it reuses the logout dialog with
     * ALLOW as the confirming button and its own text.
     */
    override fun showHaveToLogoutDialog() {
        showLogoutDialog(
            DialogButtonEnum.ALLOW,
            DialogButtonEnum.CANCEL,
            R.string.profile_have_to_logout_dialog_text
        )
    }

    /** Метод, переключающий видимость лэйаута 'Семейный доступ'. */
    fun changeFamilyAccessLayoutVisibility(isShow: Boolean) {
        // The divider is toggled together with the family access layout so that no stray separator
        // is left when the block is hidden.
        if (isShow) {
            llFamily.show()
            vLlFamilyDivider.show()
        } else if (isShow.not()) {
            llFamily.hide()
            vLlFamilyDivider.hide()
        }
    }
}
