package ru.telvolin.search.presentation.di.app

// Time source returning the current wall-clock time in milliseconds
object AppDataModuleProvideTimeSourceClosure : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
