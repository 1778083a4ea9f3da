package ru.telvolin.search.data.models.calldetail

enum class CallTypeEnum {

    UNKNOWN,
    INCOMING_CALL,
    OUTGOING_CALL,
    INCOMING_SMS,
    OUTGOING_SMS,
    INCOMING_MMS,
    OUTGOING_MMS,
    MISSED_CALL,
    REJECTED_CALL
}
