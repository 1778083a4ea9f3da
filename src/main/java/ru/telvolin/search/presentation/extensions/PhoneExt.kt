package ru.telvolin.search.presentation.extensions

val String?.initialPhone: String?
    get() {
        return if (this == null) {
            null
        } else {
            var phone = this.replace(Regex("\\D+"), "")
            if (phone.length == 10 && phone[0] == '9') {
                return phone
            }
            return if (phone.length == 11 && (phone[0] == '8' || phone[0] == '7')) {
                phone.substring(1, 11)
            } else {
                null
            }
        }
    }

fun String?.getMsisdn(): String? {
    var phone: String? = this?:return null
    if (phone?.length == 0) {
        return null
    }
    var number = phone!!.replace(Regex("\\D+"), "")
    if (number.length == 11 && phone?.get(0) == '8' && phone?.get(1) == '9') {
        number = "7" + number.substring(1)
    } else if (number.length == 10 && phone?.get(0) == '9') {
        number = "7" + number
    }
    return number
}

fun String?.getBeautyPhone(): String? {
    var origin = this?:return ""
    if (origin.length == 11) {
        origin = "+" + origin.substring(0, 1) + " (" + origin.substring(1,4) + ") " + origin.substring(4,7) + "-" + origin.substring(7,9) + "-" + origin.substring(9,11)
    }
    return origin
}

fun String?.getBeautyPhoneWithoutHooks(): String? {
    var origin = this?:return ""
    if (origin.length == 11) {
        origin = "+" + origin.substring(0, 1) + " " + origin.substring(1,4) + " " + origin.substring(4,7) + "-" + origin.substring(7,9) + "-" + origin.substring(9,11)
    }
    return origin
}

fun String.removeAllNoneNumericCharacters(): String {
    return this.replace(Regex("\\D+"), "")
}
