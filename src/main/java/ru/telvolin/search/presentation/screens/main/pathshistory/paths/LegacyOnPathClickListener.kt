package ru.telvolin.search.presentation.screens.main.pathshistory.paths

import ru.telvolin.search.data.models.path.Path

/**
 * Слушатель на нажатие пути.
 */
interface LegacyOnPathClickListener {

    /**
     * Нажатие на путь.
     * @param [position] Позиция пути в списке путей.
     * @param [pathStanding] Путь в покое.
     * @param [pathMoving] Путь в движении.
     */
    fun onPathClick(
        position: Int,
        pathStanding: Path,
        pathMoving: Path?
    )
}
