package ru.telvolin.search.presentation.screens.service.familyaccess.dependants

enum class WrongSharingState {
    UNDEFINED, // undefined dependant sharing state
    NULLABLE,  // nullable dependant sharing state
    CANCELED   // canceled dependant sharing state
}
