package ru.telvolin.search.presentation.di.app

/**
 * Модуль, описывающий зависимости уровня приложения на уровне домена
 */
class DomainModule
