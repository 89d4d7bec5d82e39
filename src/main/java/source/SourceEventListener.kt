package source

import java.io.IOException

/** Load events of a media source, each for a window index and an optional period. */
interface SourceEventListener {
    fun onPush(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, data: LoadData)

    fun onEnd(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, data: LoadData)

    fun onData(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, data: LoadData)

    fun onFailure(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, data: LoadData, error: IOException?, wasCanceled: Boolean)

    fun onHeaders(windowIndex: Int, periodId: PeriodId?, data: LoadData)

    fun onReset(windowIndex: Int, periodId: PeriodId?, data: LoadData)
}
