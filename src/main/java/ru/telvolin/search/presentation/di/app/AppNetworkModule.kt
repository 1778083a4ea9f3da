package ru.telvolin.search.presentation.di.app

/**
 * Модуль, описывающий зависимости уровня приложения для работы с сетью
 */
class AppNetworkModule
