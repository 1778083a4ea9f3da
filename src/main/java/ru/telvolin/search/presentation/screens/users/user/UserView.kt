package ru.telvolin.search.presentation.screens.users.user

import android.graphics.Bitmap

import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.presentation.screens.core.BasicView

interface UserView : BasicView {

    fun setData(name: String?, phone: String?, imei: String?, parent: Boolean)

    fun saveSwitchValues()

    fun setAvatar(bitmap: Bitmap?)

    fun showAvatarDialog(isAvatar: Boolean)

    fun showCancelDialog()

    fun showDeleteDialog(contactType: DeviceType)
}
