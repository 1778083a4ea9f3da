package ru.telvolin.search.presentation.dialogs;

public enum DialogButtonEnum  {
    OK,
    CANCEL,
    REPEAT,
    HIDE,
    ALLOW, // разрешить
    REFUSE, //отказать
    DISCONNECT, // отключить
    REMOVE, // удалить
    CONNECT, //подключить
    SUCCESS, // понятно
    CLOSE, // закрыть
    EXIT, // выход
    CHANGE, // сменить
    YES,
    NO,
    APPLY,
    NAVIGATE_TO,
    ADD,
    CONTINUE, // продолжить
    NO_BUTTON
}
