/*
 * Runs a five-page tutorial as timed stories and, once it ends, decides whether the screen may
 * leave or must first ask for permissions. StoriesProgressView drives the page changes through the
 * StoriesListener callbacks (onNext, onPrev, onComplete), and taps on the two halves of the screen
 * move it with skip and reverse. Before the first story starts, onNextStep may send the user to
 * device-specific autostart or background-work settings. Each activity result from those settings
 * comes back through handleSettingsDialogShown, which calls onNextStep again until no settings
 * screen is pending. Every exit path goes through checkExitState, which waits until the permission
 * and battery prompts are DONE unless the screen was opened manually or forced to quit.
 */
package ru.telvolin.search.presentation.screens.autorisation.stories

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.Arrays
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_stories.*
import ru.telvolin.search.R
import ru.telvolin.search.presentation.NoOpRouter
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.extensions.BundleExtractorDelegate
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.utils.BackgroundUtils
import ru.telvolin.search.presentation.utils.PermissionsUtil
import ru.telvolin.search.presentation.widget.StoriesProgressView
import timber.log.Timber

/**
 * Receives tap, back and activity-result callbacks from BaseFragment and story progress callbacks
 * from StoriesProgressView, and keeps its prompt state in plain fields.
 */
class StoriesFragment : BaseFragment(), StoriesProgressView.StoriesListener {

    /**
     * Index into pages, moved by onNext and onPrev. onViewCreated resets it to 0, so a recreated
     * view starts from the first story.
     */
    var currentPage = 0

    /**
     * Read from the fragment arguments under ARG_STARTED_MANUALLY, with false as the default. When
     * true, the settings screens are skipped and checkExitState never waits for permissions.
     */
    val isStartedManually: Boolean by BundleExtractorDelegate(
        StoriesFragmentSpecialInlinedArgumentClosure(ARG_STARTED_MANUALLY, false)
    )

    /**
     * One-shot flag: checkExitState shows the permissions dialog only while this is true and then
     * clears it. After that, a back press on the first page forces the exit.
     */
    var shouldShowPermissionsDialog = true

    /**
     * Set to DONE by onAfterRequestPermissionsResult whatever the grant results were.
     * checkExitState blocks the exit until it is DONE.
     */
    var basePermissionsState = PermissionsPromptState.NOT_REQUESTED
    /**
     * Set to DONE only by the activity result with request code 109.
     */
    var batteryPermissionState = PermissionsPromptState.NOT_REQUESTED

    /**
     * Initialised from BackgroundUtils in onViewCreated and cleared in handleSettingsDialogShown.
     * While it is true, onNextStep opens the autostart settings flow instead of starting the
     * stories.
     */
    var shouldShowAutostartSettingsDialog = true
    /**
     * Same role as the autostart flag for the background-work settings flow, which onNextStep
     * opens only after the autostart flow is no longer pending.
     */
    var shouldShowBackgroundOptimizationSettingsDialog = true

    /**
     * The first page shows for 10 000 ms and every later page for 5 000 ms.
     */
    val longDuration = TimeUnit.SECONDS.toMillis(10)
    val shortDuration = TimeUnit.SECONDS.toMillis(5)

    /**
     * Built in onViewCreated. Touching it earlier throws, because it is lateinit.
     */
    lateinit var pages: Array<StoryPage>

    /**
     * A press held longer than 500 ms is treated as a pause, not a tap, because the touch listener
     * then consumes ACTION_UP.
     */
    val limit = TimeUnit.MILLISECONDS.toMillis(500)
    /**
     * Minimum gap between two tap-driven page changes. For example, a second tap 200 ms after the
     * first is ignored.
     */
    val touchLimit = TimeUnit.MILLISECONDS.toMillis(300)

    /**
     * Time of the last ACTION_DOWN, used to measure how long a press lasted.
     */
    var pressTime: Long = 0L
    /**
     * Time of the last accepted tap-driven page change, and the reference point for touchLimit.
     */
    var changePositionTime: Long = 0L

    /**
     * Handles taps on the left and right halves of the screen. It only asks the progress view to
     * move; the page itself changes when the view calls back onPrev or onNext.
     */
    override fun onAfterClick(viewId: Int) {
        val now = SystemClock.elapsedRealtime()
        // Uses the monotonic elapsedRealtime clock, so changes to the wall clock cannot block or
        // unblock taps.
        val touchAllowed = now - changePositionTime > touchLimit
        when (viewId) {
            R.id.viewStoriesPrevious -> {
                // On the first page a left tap does nothing. Back press is the way to leave from
                // there.
                if (currentPage > 0 && touchAllowed) {
                    // The timestamp is taken only when the change is accepted, so ignored taps do
                    // not extend the lockout.
                    changePositionTime = SystemClock.elapsedRealtime()
                    storiesProgressView?.reverse()
                }
            }
            R.id.viewStoriesNext -> {
                if (currentPage < pages.size && touchAllowed) {
                    changePositionTime = SystemClock.elapsedRealtime()
                    storiesProgressView?.skip()
                }
            }
        }
    }

    /**
     * Any answer to the runtime permission request counts as finished. checkExitState then
     * rechecks the real grant state through isBasePermissionsGranted.
     */
    override fun onAfterRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        basePermissionsState = PermissionsPromptState.DONE
        checkExitState()
    }

    /**
     * Routes activity results by request code. 1110 and 1120 are the codes onNextStep assigns to
     * the autostart and background-work settings flows, and 109 marks the battery prompt as
     * finished.
     */
    @SuppressLint("BatteryLife")
    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            109 -> {
                batteryPermissionState = PermissionsPromptState.DONE
                checkExitState()
            }
            1110 -> {
                // Marks the autostart screen as handled, stores a skip key and moves to the next
                // step, whatever resultCode is.
                handleSettingsDialogShown(requireContext(), BackgroundUtils.DeviceSettingsType.AUTO_START_OPTIMIZATION)
            }
            1120 -> {
                handleSettingsDialogShown(requireContext(), BackgroundUtils.DeviceSettingsType.BACKGROUND_WORK_OPTIMIZATION)
            }
        }
    }

    /**
     * Always consumes the back press. On the first page it tries to leave; on any later page it
     * steps one story back.
     */
    override fun onAfterBackPressed(): Boolean {
        if (currentPage - 1 < 0) {
            // The first back press on page 0 runs the normal check, which may show the permissions
            // dialog. Once that dialog has been shown, forceQuit is true and the screen exits at
            // once.
            checkExitState(forceQuit = !shouldShowPermissionsDialog)
            return true
        }
        // The page index changes later, in onPrev, when the progress view calls back.
        storiesProgressView?.reverse()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_stories, container, false)
    }

    /**
     * Called by the progress view after the last story's timer runs out.
     */
    override fun onComplete() {
        checkExitState()
    }

    override fun onNext() {
        // Exits only when the index has already passed the end. For example, with 5 pages,
        // currentPage 4 becomes 5, and updatePage(5) finds no page and leaves the screen
        // unchanged.
        if (currentPage + 1 > pages.size) {
            checkExitState()
            return
        }
        currentPage++
        updatePage(currentPage)
    }

    override fun onPrev() {
        // Ignores the call on the first page, so the index never goes below 0.
        if (currentPage - 1 < 0) return

        currentPage--
        updatePage(currentPage)
    }

    // Holding a finger on the screen pauses the current story; a long press does not count as a click
    val onTouchListener = View.OnTouchListener { _, event ->
        when (event.action) {
            // Returning false lets the press continue, so a short tap still reaches onAfterClick
            // through the click listener.
            MotionEvent.ACTION_DOWN -> {
                pressTime = SystemClock.elapsedRealtime()

                storiesProgressView?.pause()
                return@OnTouchListener false
            }
            MotionEvent.ACTION_UP -> {
                val now = SystemClock.elapsedRealtime()

                storiesProgressView?.resume()
                // Returns true only for presses longer than limit. For example, a 700 ms hold is
                // consumed and the page does not change, while a 200 ms tap falls through as a
                // click.
                return@OnTouchListener limit < now - pressTime
            }
        }
        // Other actions, such as ACTION_MOVE or ACTION_CANCEL, are not consumed and do not resume
        // the progress.
        false
    }

    /**
     * Destroys the progress view on both view and fragment teardown. The safe call does nothing
     * once the view is gone.
     */
    override fun onDestroy() {
        storiesProgressView?.destroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        storiesProgressView?.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentPage = 0
        // The page order, texts and durations here also decide the order and length of the
        // progress bars set below.
        pages = arrayOf(
            StoryPage(
                header = requireContext().getString(R.string.tutorial_header_1),
                text = requireContext().getString(R.string.tutorial_text_1),
                imageResId = R.drawable.stories_content_image_01,
                duration = longDuration
            ),
            StoryPage(
                header = requireContext().getString(R.string.tutorial_header_2),
                text = requireContext().getString(R.string.tutorial_text_2),
                imageResId = R.drawable.stories_content_image_02,
                duration = shortDuration
            ),
            StoryPage(
                header = requireContext().getString(R.string.tutorial_header_3),
                text = requireContext().getString(R.string.tutorial_text_3),
                imageResId = R.drawable.stories_content_image_03,
                duration = shortDuration
            ),
            StoryPage(
                header = requireContext().getString(R.string.tutorial_header_4),
                text = requireContext().getString(R.string.tutorial_text_4),
                imageResId = R.drawable.stories_content_image_04,
                duration = shortDuration
            ),
            StoryPage(
                header = requireContext().getString(R.string.tutorial_header_5),
                text = requireContext().getString(R.string.tutorial_text_5),
                imageResId = R.drawable.stories_content_image_05,
                duration = shortDuration
            )
        )
        updatePage(currentPage)
        // Sets one progress segment per page, in page order, with that page's duration.
        storiesProgressView
            ?.setStoriesCountWithDurations(
                pages.map {
                    it.duration
                }.toLongArray()
            )
        storiesProgressView
            ?.setStoriesListener(this)

        // Each half gets both listeners. The touch listener runs first and can consume a long
        // press before it becomes a click.
        viewStoriesPrevious.setOnClickListener(this)
        viewStoriesPrevious.setOnTouchListener(onTouchListener)
        viewStoriesNext.setOnClickListener(this)
        viewStoriesNext.setOnTouchListener(onTouchListener)

        // Both flags are read once per view creation and then changed only by
        // handleSettingsDialogShown.
        shouldShowAutostartSettingsDialog = BackgroundUtils.shouldShowSettingsDialog(
            requireContext(),
            BackgroundUtils.DeviceSettingsType.AUTO_START_OPTIMIZATION
        )
        shouldShowBackgroundOptimizationSettingsDialog = BackgroundUtils.shouldShowSettingsDialog(
            requireContext(),
            BackgroundUtils.DeviceSettingsType.BACKGROUND_WORK_OPTIMIZATION
        )
        // Either starts the stories right away or first opens a settings flow. The stories start
        // only when no flow is pending or the screen was started manually.
        onNextStep(
            isStartedManually = isStartedManually,
            showProtectedAppsDialog = shouldShowAutostartSettingsDialog,
            showProtectedAppsDialogXiaomi = shouldShowBackgroundOptimizationSettingsDialog
        )
    }

    /**
     * Shows the texts and image of one page. An index outside pages leaves the views as they are,
     * because getOrNull returns null.
     */
    fun updatePage(pageIndex: Int) {
        pages.getOrNull(pageIndex)?.let { page ->
            tvStoriesHeader?.text = page.header
            tvStoriesText?.text = page.text
            ivStoriesContent?.apply {
                // Glide loads the drawable resource into the image view, scaled with fitCenter.
                Glide.with(context)
                    .setDefaultRequestOptions(RequestOptions().fitCenter())
                    .load(page.imageResId)
                    .into(this)
            }
        }
    }

    /**
     * Single gate for leaving the screen, called on completion, on back press, after the last
     * story and after each prompt result.
     */
    fun checkExitState(forceQuit: Boolean = false) {
        Timber.d(
            """StoriesFragment::checkExitState
            |   forceQuit=$forceQuit
            |   startedManually=$isStartedManually
            |   isBasePermissionsGranted=${isBasePermissionsGranted()}
            |   shouldShowPermissionsDialog=$shouldShowPermissionsDialog
            |   basePermissionsState=$basePermissionsState
            |   batteryPermissionState=$batteryPermissionState""".trimMargin()
        )
        // Waiting for permissions applies only when the exit is not forced, the screen was not
        // opened manually and the permissions are not yet granted. In every other case control
        // falls through to the exit.
        if (!forceQuit && !isStartedManually && !isBasePermissionsGranted()) {
            if (shouldShowPermissionsDialog) {
                Timber.d("StoriesFragment::checkExitState -> showPermissionMessagesDialogs")
                // Shows a non-cancelable dialog. What happens on OK is left to the listener object
                // it is given.
                showDialogFragment(
                    CustomAlertDialog.create(
                        messageId = R.string.permissions_runtime_text_title,
                        btnRight = DialogButtonEnum.OK
                    ).apply {
                        isCancelable = false
                        onDialogRightClickListener =
                            StoriesFragmentShowPermissionMessagesDialogsInlinedApplyLambda1(this, this@StoriesFragment)
                    }
                )
                // Clearing the flag here keeps the dialog from appearing a second time, and the
                // return stops the exit until a later call.
                shouldShowPermissionsDialog = false
                return
            }
            // Both prompt results must be back before the exit. For example, if the base
            // permissions are DONE but the battery prompt is not, the call returns and waits for
            // request code 109.
            if (basePermissionsState != PermissionsPromptState.DONE) return
            if (batteryPermissionState != PermissionsPromptState.DONE) return
        }
        Timber.d("StoriesFragment::checkExitState -> exit")
        router.exit()
        // After the exit, the router field holds NoOpRouter, so later calls to checkExitState
        // reach NoOpRouter instead of the router used for the exit.
        router = NoOpRouter
    }

    /**
     * Decides the next step from the two pending-settings flags. It runs from onViewCreated and
     * again after each settings screen returns, until both flags are false.
     */
    fun onNextStep(
        isStartedManually: Boolean,
        showProtectedAppsDialog: Boolean,
        showProtectedAppsDialogXiaomi: Boolean
    ) {
        when {
            // With both flags false, or when started manually, the stories start from currentPage.
            isStartedManually || (!showProtectedAppsDialog && !showProtectedAppsDialogXiaomi) -> {
                storiesProgressView
                    ?.run {
                        val page = currentPage
                        // Returns early if the progress view has no bars yet.
                        if (progressBars.size == 0) return@run

                        // Calls changePosition(true, false) on every bar before the current page,
                        // then starts the current bar. At page 0 the loop does nothing.
                        for (i in 0 until page) {
                            progressBars[i].changePosition(true, false)
                        }
                        progressBars[page].startProgress()
                    }
            }
            else -> {
                val type: BackgroundUtils.DeviceSettingsType
                val requestCode: Int
                val message: String
                val failureMessage: String
                // Autostart takes precedence. For example, with both flags true the 1110 flow
                // opens first, and the 1120 flow opens only after the 1110 result clears its flag.
                if (showProtectedAppsDialog) {
                    type = BackgroundUtils.DeviceSettingsType.AUTO_START_OPTIMIZATION
                    requestCode = 1110
                    message = getString(R.string.permissions_device_settings_background_work_any_text_message)
                    failureMessage = "Failed start intent for AUTO_START settings."
                } else {
                    type = BackgroundUtils.DeviceSettingsType.BACKGROUND_WORK_OPTIMIZATION
                    requestCode = 1120
                    message = getString(R.string.permissions_device_settings_background_work_optimization_text_message)
                    failureMessage = "Failed start intent for BACKGROUND_WORK settings."
                }
                val activity = this.activity
                // The request code and failure text go to the listener, so the later activity
                // result can be matched in onAfterActivityResult.
                val listener = StoriesFragmentShowSettingsDialogClosure(requestCode, failureMessage)
                val fallback = StoriesFragmentShowSettingsDialogClosure2(this, type)
                // If the fragment is not attached to an activity, the fallback runs instead of any
                // settings intent.
                if (activity == null) {
                    fallback.invoke()
                } else {
                    when (type) {
                        // Lists the vendor autostart components that
                        // checkExactDeviceOptimizationsSettings receives. The list keeps its order
                        // and can contain a null entry.
                        BackgroundUtils.DeviceSettingsType.AUTO_START_OPTIMIZATION -> {
                            // Vendor-specific autostart settings screens
                            val intents = Arrays.asList<Intent>(
                                Intent().setComponent(
                                    ComponentName(
                                        "com.miui.securitycenter",
                                        "com.miui.permcenter.autostart.AutoStartManagementActivity"
                                    )
                                ),
                                Intent().setComponent(
                                    ComponentName(
                                        "com.letv.android.letvsafe",
                                        "com.letv.android.letvsafe.AutobootManageActivity"
                                    )
                                ),
                                Intent().setComponent(
                                    ComponentName(
                                        "com.huawei.systemmanager",
                                        "com.huawei.systemmanager.optimize.process.ProtectActivity"
                                    )
                                ),
                                Intent().setComponent(
                                    ComponentName(
                                        "com.huawei.systemmanager",
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                            "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
                                        } else {
                                            "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"
                                        }
                                    )
                                ),
                                Intent().setComponent(
                                    ComponentName(
                                        "com.coloros.oppoguardelf",
                                        "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity"
                                    )
                                ),
                                Intent().setComponent(
                                    ComponentName(
                                        "com.coloros.oppoguardelf",
                                        "com.coloros.powermanager.fuelgaue.PowerSaverModeActivity"
                                    )
                                ),
                                Intent().setComponent(
                                    ComponentName(
                                        "com.coloros.oppoguardelf",
                                        "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity"
                                    )
                                ),
                                Intent().setComponent(
                                    ComponentName(
                                        "com.coloros.safecenter",
                                        "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                                    )
                                ),
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // On API 24 and above, this entry also carries the
                                    // battery-optimization action and a package: data URI built
                                    // from the app's own package name.
                                    Intent().setComponent(
                                        ComponentName(
                                            "com.coloros.safecenter",
                                            "com.coloros.safecenter.startupapp.StartupAppListActivity"
                                        )
                                    )
                                        .setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
                                        .setData(Uri.parse("package:" + activity.packageName))
                                } else {
                                    // Below API 24 this slot is null, and it is passed on to
                                    // BackgroundUtils as part of the list.
                                    null
                                },
                                Intent().setComponent(
                                    ComponentName(
                                        "com.oppo.safe",
                                        "com.oppo.safe.permission.startup.StartupAppListActivity"
                                    )
                                ),
                                Intent().setComponent(
                                    ComponentName(
                                        "com.iqoo.secure",
                                        "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"
                                    )
                                ),
                                Intent().setComponent(
                                    ComponentName(
                                        "com.iqoo.secure",
                                        "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"
                                    )
                                ),
                                Intent().setComponent(
                                    ComponentName(
                                        "com.vivo.permissionmanager",
                                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                                    )
                                ),
                                Intent().setComponent(
                                    ComponentName(
                                        "com.asus.mobilemanager",
                                        "com.asus.mobilemanager.entry.FunctionActivity"
                                    )
                                ),
                                Intent().setComponent(
                                    ComponentName(
                                        "com.asus.mobilemanager",
                                        "com.asus.mobilemanager.autostart.AutoStartActivity"
                                    )
                                ),
                                Intent().setComponent(
                                    ComponentName(
                                        "com.letv.android.letvsafe",
                                        "com.letv.android.letvsafe.AutobootManageActivity"
                                    )
                                ).setData(Uri.parse("mobilemanager://function/entry/AutoStart")),
                                Intent("com.meizu.safe.security.SHOW_APPSEC")
                                    .addCategory("android.intent.category.DEFAULT")
                                    .putExtra("packageName", "ru.telvolin.search")
                            )
                            // Receives the candidate intents, the preference key that
                            // handleSettingsDialogShown later sets for this type, the message, and
                            // both callbacks.
                            BackgroundUtils.checkExactDeviceOptimizationsSettings(
                                activity,
                                intents,
                                "skipProtectedAppCheck",
                                message,
                                listener,
                                fallback
                            )
                        }
                        BackgroundUtils.DeviceSettingsType.BACKGROUND_WORK_OPTIMIZATION -> {
                            // Background-work settings use a single component intent. It carries
                            // the app's package name and label as extras.
                            val intent = Intent().setComponent(
                                ComponentName(
                                    "com.miui.powerkeeper",
                                    "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"
                                )
                            )
                            intent.putExtra("package_name", activity.packageName)
                            intent.putExtra("package_label", activity.getText(R.string.app_name))
                            BackgroundUtils.checkExactDeviceOptimizationsSettings(
                                activity,
                                listOf(intent),
                                "KEY_SKIP_BACKGROUND_WORK_OPTIMIZATION_CHECK",
                                message,
                                listener,
                                fallback
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires both a battery-optimization exemption and all common permissions. Below API 23 the
     * exemption counts as granted.
     */
    @SuppressLint("BatteryLife")
    @Suppress("ComplexCondition")
    fun isBasePermissionsGranted(): Boolean {
        // Without a context the permissions count as not granted, so checkExitState keeps waiting.
        val activity = this.context ?: return false
        val batteryOptimizationGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val packageName = activity.packageName
            val pm = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
            // Reports true only if the user has exempted this package from battery optimizations.
            pm.isIgnoringBatteryOptimizations(packageName)
        } else {
            true
        }
        return batteryOptimizationGranted && PermissionsUtil.isAllCommonPermissionsGranted(context)
    }

    /**
     * Marks one settings flow as done and records it, then moves on through onNextStep. Clearing
     * the flag before that call keeps the same screen from opening again.
     */
    fun handleSettingsDialogShown(context: Context, type: BackgroundUtils.DeviceSettingsType) {
        when (type) {
            BackgroundUtils.DeviceSettingsType.AUTO_START_OPTIMIZATION -> {
                shouldShowAutostartSettingsDialog = false
            }
            BackgroundUtils.DeviceSettingsType.BACKGROUND_WORK_OPTIMIZATION -> {
                shouldShowBackgroundOptimizationSettingsDialog = false
            }
        }
        // These keys match the ones passed to checkExactDeviceOptimizationsSettings in onNextStep.
        val key = when (type) {
            BackgroundUtils.DeviceSettingsType.AUTO_START_OPTIMIZATION -> "skipProtectedAppCheck"
            BackgroundUtils.DeviceSettingsType.BACKGROUND_WORK_OPTIMIZATION -> {
                "KEY_SKIP_BACKGROUND_WORK_OPTIMIZATION_CHECK"
            }
        }
        // Writes true under the key in the private "ProtectedApps" preferences. apply() saves
        // asynchronously.
        context.getSharedPreferences("ProtectedApps", Context.MODE_PRIVATE)
            .edit()
            .putBoolean(key, true)
            .apply()
        // Uses the updated flags, so after the autostart flow the background-work flow opens if it
        // is still pending, and after both flows the stories start.
        onNextStep(
            isStartedManually = isStartedManually,
            showProtectedAppsDialog = shouldShowAutostartSettingsDialog,
            showProtectedAppsDialogXiaomi = shouldShowBackgroundOptimizationSettingsDialog
        )
    }

    /**
     * Progress of a prompt. checkExitState lets the screen leave only when both prompt fields are
     * DONE.
     */
    enum class PermissionsPromptState {
        NOT_REQUESTED,
        REQUESTED,
        DONE
    }

    companion object {
        /**
         * Argument key read by isStartedManually.
         */
        private const val ARG_STARTED_MANUALLY = "ARG_STARTED_MANUALLY"
    }

}
