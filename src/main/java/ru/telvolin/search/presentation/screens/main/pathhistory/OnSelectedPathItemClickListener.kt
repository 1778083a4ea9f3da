/*
 * Callback that receives the clicked path item itself, not its position.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

interface OnSelectedPathItemClickListener {
    fun onSelectedPathItemClick(item: PathItem)
}
