package ru.telvolin.search.presentation.screens.support.sendmessage

import android.os.Parcel
import android.os.Parcelable

/**
 * Display model that used by support send message screen.
 *
 * @property sendButtonEnabled  Send form button enabled state.
 * @property emailFormatErrorVisible  Email format error visibility, when format is invalid.
 */
data class SendFormValidationResult(
    val sendButtonEnabled: Boolean = false,
    val emailFormatErrorVisible: Boolean = false,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (sendButtonEnabled) 1 else 0)
        parcel.writeInt(if (emailFormatErrorVisible) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SendFormValidationResult> {
        override fun createFromParcel(parcel: Parcel): SendFormValidationResult {
            return SendFormValidationResult(parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SendFormValidationResult?> {
            return arrayOfNulls(size)
        }
    }

}
