package ru.telvolin.search.data.repositories

import java.util.Date

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.utils.DateTimeUtil

/**
 * Базовый репозиторий для операций с коллекциями
 */
abstract class BasicCollection(
    val mLocalData: LocalData,
    val mMtsRegisteredClient: MtsRegisteredClient,
) {

    /**
     * Время последнего обновления коллекции
     */
    private var mLastUpdateTime = Date(1)

    /**
     * Объект синхронизации для операций с коллекцией
     */
    val mLock: Any = Any()

    /**
     * Обновить время последнего обновления коллекции на текущее
     */
    fun setLastUpdateTime() {
        mLastUpdateTime = DateTimeUtil.getNowDate()
    }

    /**
     * Вернуть время, прошедшее с последнего обновления коллекции, в минутах
     *
     * @return время, прошедшее с последнего обновления коллекции, в минутах
     */
    fun getLastUpdateTime(): Long {
        return DateTimeUtil.getDifferenceInMinutes(mLastUpdateTime)
    }

    /**
     * Сбросить время обновления коллекции на "старое"
     */
    fun resetUpdating() {
        mLastUpdateTime = Date(1)
    }

    /**
     * Очистить данные коллекции
     */
    abstract fun onClear()

    companion object {
        /**
         * Изменения, не отправленные на сервер из-за его ошибки: (старое значение, новое значение)
         */
        private val mChanges = ArrayList<Pair<Any, Any>>()

        /**
         * Запомнить изменение, не отправленное на сервер
         */
        @JvmStatic
        @JvmOverloads
        fun addChange(oldValue: Any, newValue: Any, withSchedules: Boolean = false) {
            synchronized(mChanges) {
                mChanges.add(Pair(oldValue, newValue))
            }
        }
    }

    /**
     * Очистить данные в коллекции и сбросить время обновления
     */
    fun clear() {
        synchronized(mLock) {
            mLastUpdateTime = Date(1)
            onClear()
        }
    }
}
