// Replacement for input-mask-android (com.redmadrobot.inputmask), not served here: how a mask's fit to the text is scored.
package com.redmadrobot.inputmask.helper

enum class AffinityCalculationStrategy {
    WHOLE_STRING,
    PREFIX
}
