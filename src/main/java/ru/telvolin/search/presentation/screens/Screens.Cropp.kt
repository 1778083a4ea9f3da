package ru.telvolin.search.presentation.screens

import android.os.Bundle

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.cropp.CroppFragment

data class Cropp @JvmOverloads constructor(
    val imageUri: String? = null,
    val imageFromCamera: Boolean? = null
) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment = CroppFragment()

        val bundle = Bundle()
        imageUri?.let {
            bundle.putString("arg_image_uri", it)
        }
        imageFromCamera?.let {
            bundle.putBoolean("arg_image_from_camera", it)
        }

        fragment.arguments = bundle
        return fragment
    }
}
