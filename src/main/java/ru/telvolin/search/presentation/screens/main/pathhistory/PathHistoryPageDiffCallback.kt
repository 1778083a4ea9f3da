/*
 * Tells DiffUtil whether two path items match by comparing the hash of their moving and standing
 * parts; both items-the-same and contents-the-same use this one test, and the lists are set
 * through oldList and newList before diffing.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import androidx.recyclerview.widget.DiffUtil

class PathHistoryPageDiffCallback : DiffUtil.Callback() {

	var oldList: List<PathItem> = listOf()
	var newList: List<PathItem> = listOf()

	override fun getOldListSize(): Int = oldList.size

	override fun getNewListSize(): Int = newList.size

	override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
		areTheSame(oldItemPosition, newItemPosition)

	override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
		areTheSame(oldItemPosition, newItemPosition)

	private fun areTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		// Empty lists or positions past either list's end count as different.
		if (
			oldList.isEmpty() ||
			newList.isEmpty() ||
			oldList.size <= oldItemPosition ||
			newList.size <= newItemPosition
		) return false

		val oldItem = oldList[oldItemPosition]
		val newItem = newList[newItemPosition]

		val oldMoving = oldItem.pathMoving
		val newMoving = newItem.pathMoving
		val oldStanding = oldItem.pathStanding
		val newStanding = newItem.pathStanding

		return when {
			// A part present on one side and absent on the other makes the items differ.
			oldMoving == null && newMoving != null || oldMoving != null && newMoving == null -> false
			oldStanding == null && newStanding != null || oldStanding != null && newStanding == null -> false
			oldMoving != null && newMoving != null && oldStanding != null && newStanding != null -> {
				var result = true
				if (oldMoving.hash != newMoving.hash) result = false
				if (oldStanding.hash != newStanding.hash) result = false
				if (oldMoving.hash != newMoving.hash) result = false
				if (oldStanding.hash != newStanding.hash) result = false
				result
			}
			oldMoving == null && newMoving == null && oldStanding == null && newStanding == null -> {
				true
			}
			else -> {
				// Reached when both sides lack the same one part, for example both have moving but
				// no standing; then only the present part's hashes are compared.
				if (oldMoving != null && newMoving != null) {
					if (oldMoving.hash != newMoving.hash) return false
				}
				if (oldStanding != null && newStanding != null) {
					if (oldStanding.hash != newStanding.hash) return false
				}
				true
			}
		}
	}
}
