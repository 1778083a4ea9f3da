package ru.telvolin.search.util.data

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

val locale = Locale("ru", "RU")


fun Date.toServerFormat(): String {
    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale).format(this)
}
