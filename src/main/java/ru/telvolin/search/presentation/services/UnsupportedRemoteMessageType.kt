package ru.telvolin.search.presentation.services

class UnsupportedRemoteMessageType(type: String?) : Exception("Unsupported remote message type: $type")
