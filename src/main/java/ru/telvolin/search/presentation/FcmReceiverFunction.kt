package ru.telvolin.search.presentation

class FcmReceiverFunction(val activity: MainActivity)
