/*
 * One support-message attachment: its data, file name and content type.
 */
package ru.telvolin.search.data.models.message

import java.io.Serializable

data class Screenshot(
    var data: String,
    var name: String,
    var contentType: String
) : Serializable
