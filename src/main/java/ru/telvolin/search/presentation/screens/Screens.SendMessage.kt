package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.support.sendmessage.SendMessageFragment

object SendMessage : Screens.SupportAppScreen() {
    override fun getFragment(): Fragment = SendMessageFragment()
}
