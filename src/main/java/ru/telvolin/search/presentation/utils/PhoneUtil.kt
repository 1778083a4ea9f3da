package ru.telvolin.search.presentation.utils

import ru.telvolin.search.presentation.extensions.getBeautyPhone

object PhoneUtil {
    @JvmStatic
    fun getBeautyPhone(phone: String?): String? = phone.getBeautyPhone()
}
