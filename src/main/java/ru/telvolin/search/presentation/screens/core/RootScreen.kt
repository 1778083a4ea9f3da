package ru.telvolin.search.presentation.screens.core

// Marker interface for root screens
interface RootScreen
