/*
 * Shows an image in a cropper with a locked square frame and lets the user rotate it a quarter
 * turn per tap. On the create action it stores the cropped, size-limited bitmap in the shared
 * result store and then leaves the screen. The image URI and camera flag come from fragment
 * arguments, and the bitmap is loaded in onAttach so it already exists when onViewCreated hands it
 * to the cropper. The cropp component is built on attach, used for injection and dropped on
 * detach.
 */
package ru.telvolin.search.presentation.screens.cropp

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.theartofdev.edmodo.cropper.CropImageView
import ru.telvolin.search.R
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.di.presenter.cropp.CroppModule
import ru.telvolin.search.presentation.extensions.BundleExtractorDelegate
import ru.telvolin.search.presentation.extensions.getResizedBitmap
import ru.telvolin.search.presentation.extensions.scaleBitmap
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.utils.ImagePickerUtil

class CroppFragment : BaseFragment(), MvpView {

    companion object {

        // Fragment argument keys
        private const val ARG_URI = "arg_image_uri"
        private const val ARG_FROM_CAMERA = "arg_image_from_camera"

    }

    @InjectPresenter
    lateinit var presenter: CroppPresenter

    private var mBitmap: Bitmap? = null

    // Extracting from fragment arguments
    private var mUri: String by BundleExtractorDelegate { thisRef: Fragment ->
        val result = thisRef.arguments?.get(ARG_URI) ?: ""
        if (result !is String) {
            throw ClassCastException("Property $ARG_URI has different class type")
        }
        result
    }
    /**
     * Defaults to false when absent and is passed to the image loader together with the URI.
     */
    private var mFromCamera: Boolean by BundleExtractorDelegate { thisRef: Fragment ->
        val result = thisRef.arguments?.get(ARG_FROM_CAMERA) ?: false
        if (result !is Boolean) {
            throw ClassCastException("Property $ARG_FROM_CAMERA has different class type")
        }
        result
    }

    /**
     * Upper bound in pixels for either side of the returned bitmap; a larger crop is scaled to 256
     * by 256.
     */
    private val returningImageSize = 256

    override fun onAttach(context: Context) {
        val app = SearchApp.sInstance
        // The component is created only when none exists, and injection runs before
        // super.onAttach; the binder's providePresenter reads the presenter field directly, so
        // that field must be set before Moxy asks for it.
        if(app.croppComponent == null) {
            app.croppComponent = app.getActivityComponent()?.addCroppComponent(
                CroppModule()
            )
        }
        app.croppComponent?.inject(this)
        super.onAttach(context)
        if(mUri.isNotEmpty()){
            mBitmap = ImagePickerUtil.getImageFromUri(context, Uri.parse(mUri), mFromCamera)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the component means the next attach builds a new one with a fresh CroppModule.
        SearchApp.sInstance.croppComponent = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_cropp, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setting bitmap to cropper
        requireView().findViewById<CropImageView>(R.id.cropImageView)?.setImageBitmap(mBitmap)

        // Set shape (rectangle on Android P and higher, oval below)
        requireView().findViewById<CropImageView>(R.id.cropImageView)?.setCropShape(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) CropImageView.CropShape.RECTANGLE
            else CropImageView.CropShape.OVAL
        )

        // Setting crop ratio 1:1
        requireView().findViewById<CropImageView>(R.id.cropImageView)?.apply {
            // Both ratio parts are 1 and setFixedAspectRatio locks them, so the crop frame stays
            // square.
            setAspectRatio(1, 1)
            setFixedAspectRatio(true)
        }

        // On rotate left
        requireView().findViewById<ImageView>(R.id.ivRotateLeft).setOnClickListener(this)

        // On rotate right
        requireView().findViewById<ImageView>(R.id.ivRotateRight).setOnClickListener(this)

    }

    override fun onAfterClick(id: Int) {
        when (id) {
            // Crop the picture, downscale it if it is too large and return it to the previous screen
            R.id.miCreate -> {
                val croppedImage = requireView().findViewById<CropImageView>(R.id.cropImageView).croppedImage
                    ?.let {
                        // Example: a 300 by 120 crop has width 300 > 256, so scaleBitmap(256, 256)
                        // runs, while a 200 by 150 crop passes unchanged; getResizedBitmap(100) is
                        // applied in both cases.
                        if (it.height > returningImageSize || it.width > returningImageSize)
                            it.scaleBitmap(returningImageSize,returningImageSize)
                        else it
                    }
                    ?.getResizedBitmap( 100)
                // The result is keyed by the canonical name of Screens.Cropp with type BITMAP, and
                // it is null when the cropper returns no image; requireNotNull throws if that
                // class has no canonical name.
                presenter.resultStore.addScreenData(requireNotNull(Screens.Cropp::class.java.canonicalName),
                    ResultType.BITMAP, croppedImage)
                // The screen exits only after the result has been stored.
                presenter.router.exit()
            }
            R.id.ivRotateLeft -> {
                // Negative and positive 90 turn the image a quarter turn in opposite directions.
                requireView().findViewById<CropImageView>(R.id.cropImageView)?.rotateImage(-90)
            }
            R.id.ivRotateRight -> {
                requireView().findViewById<CropImageView>(R.id.cropImageView)?.rotateImage(90)
            }
        }
    }

    override val fragmentSettings: FragmentSettings get() {
        return FragmentSettings.getSettings(this)
    }

}
