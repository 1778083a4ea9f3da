package ru.telvolin.search.data.rxbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Простая шина для обмена событиями.
 */
object RxBus {

    val publisher = PublishSubject.create<Any>()

    /**
     * Подписка на события указанного типа.
     */
    fun <T> listen(c: Class<T>): Observable<T> {
        return publisher.ofType(c)
    }
}
