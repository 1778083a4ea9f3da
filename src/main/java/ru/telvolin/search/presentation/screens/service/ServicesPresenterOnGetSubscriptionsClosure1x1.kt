/*
 * Function reference bound to a ServicesPresenter that combines two Optional values into one
 * Boolean and reports its owner, name and JVM signature for reflection.
 */
package ru.telvolin.search.presentation.screens.service

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import ru.telvolin.search.util.Optional

internal class ServicesPresenterOnGetSubscriptionsClosure1x1(receiver: ServicesPresenter) :
    FunctionReference(2, receiver), Function2<Optional<*>, Optional<*>, Any?> {

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ServicesPresenter::class.java)
    }

    override val name get() = "checkHasActiveSubscription"

    /**
     * The descriptor says two Optional parameters and a boolean (Z) return, and it must agree with
     * the name above.
     */
    override fun getSignature() =
        "checkHasActiveSubscription(Lru/telvolin/search/util/Optional;Lru/telvolin/search/util/Optional;)Z"

    /**
     * Returns true if either Optional is present, so an empty main plus a present deferred gives
     * true, and only two empty values give false.
     */
    override fun invoke(mainSubscription: Optional<*>, mainDeferredSubscription: Optional<*>): Boolean {
        return mainSubscription.isPresent || mainDeferredSubscription.isPresent
    }
}
