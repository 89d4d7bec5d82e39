package subtitle

import cues.ScreenCue

/** Cues with their start and duration in microseconds (Long.MIN_VALUE + 1 when unset). */
class TimedCues(@JvmField val cues: List<ScreenCue>, @JvmField val startTimeUs: Long, @JvmField val durationUs: Long)
