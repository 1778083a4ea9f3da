/*
 * Exception that only wraps the given throwable as its cause.
 */
package ru.telvolin.search.data.repositories.contactinfo

class ClearContactsException(e: Throwable) : Exception(e)
