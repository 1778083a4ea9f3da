package ru.telvolin.search.presentation.extensions

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PhoneRulesTest {

    @Test
    fun numbersTypedWithEightOrTenDigitsBecomeTheSameMsisdn() {
        assertEquals("79161234567", "89161234567".getMsisdn())
        assertEquals("79161234567", "9161234567".getMsisdn())
        assertEquals("79161234567", "+7 916 123-45-67".getMsisdn())
        assertNull("".getMsisdn())
    }

    @Test
    fun msisdnIsShownGroupedAndOtherTextStaysAsItIs() {
        assertEquals("+7 (916) 123-45-67", "79161234567".getBeautyPhone())
        assertEquals("+7 916 123-45-67", "79161234567".getBeautyPhoneWithoutHooks())
        assertEquals("112", "112".getBeautyPhone())
    }

    @Test
    fun initialPhoneKeepsTheTenDigitsAfterTheCountryCode() {
        assertEquals("9161234567", "+7 (916) 123-45-67".initialPhone)
        assertEquals("9161234567", "89161234567".initialPhone)
        assertNull("12345".initialPhone)
    }
}
