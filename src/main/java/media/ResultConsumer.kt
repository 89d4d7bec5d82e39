/*
 * Functional interface that receives timed cues, one batch per accept call.
 */
package media

import subtitle.TimedCues

fun interface ResultConsumer {
    fun accept(cues: TimedCues)
}
