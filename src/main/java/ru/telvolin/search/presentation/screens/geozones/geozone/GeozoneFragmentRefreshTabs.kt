/*
 * A tab refresh only delegates to the presenter's list refresh.
 */
package ru.telvolin.search.presentation.screens.geozones.geozone

suspend fun GeozoneFragment.refreshTabsWork() {
    presenter.refreshList()
}
