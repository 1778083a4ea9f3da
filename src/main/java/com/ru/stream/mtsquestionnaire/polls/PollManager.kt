/*
 * Contract for registering a poll to show and for pruning expired cached polls.
 */
package com.ru.stream.mtsquestionnaire.polls

import com.ru.stream.mtsquestionnaire.data_models.PollToShow

interface PollManager {
    fun registeredPoll(show: PollToShow, action: ((String) -> Unit)?)
    fun removeExpiredPolls()
}
