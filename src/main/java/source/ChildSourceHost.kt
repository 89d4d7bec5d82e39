package source

import events.ListenerDispatcher

/**
 * A media source made of child sources. Its listeners hear the children's events after the child's
 * period, window index and times are mapped into its own: times and window indices stay as they
 * are unless a subclass maps them; mapPeriodId gives null for a period it does not expose.
 */
abstract class ChildSourceHost {
    @JvmField
    val eventDispatcher = ListenerDispatcher(ArrayList(), 0, null)

    @JvmField
    val sessionDispatcher = ListenerDispatcher(ArrayList(), 0, null)

    fun createDispatcher(periodId: PeriodId?): ListenerDispatcher = ListenerDispatcher(eventDispatcher.listeners, 0, periodId)

    open fun mapTime(time: Long, childId: Any?): Long = time

    open fun mapWindowIndex(windowIndex: Int, childId: Any?): Int = windowIndex

    abstract fun mapPeriodId(childId: Any?, periodId: PeriodId): PeriodId?
}
