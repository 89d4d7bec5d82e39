/*
 * Sends load events to every listener in a list that can be shared between dispatchers. Each call
 * is stamped with this dispatcher's fixed window index and period. Each notify method walks the
 * list in order and casts each entry to SourceEventListener. An entry of another type throws
 * ClassCastException, and the listeners before it have already been called.
 */
package events

import source.LoadData
import source.LoadInfo
import source.PeriodId
import source.SourceEventListener
import java.io.IOException

/**
 * Sends events for one window index and period to listeners. Dispatchers built from another's
 * listeners share the same list. The notify calls expect SourceEventListeners.
 */
class ListenerDispatcher(@JvmField val listeners: MutableList<Any>, @JvmField val windowIndex: Int, @JvmField val periodId: PeriodId?) {
    fun notifyPush(loadInfo: LoadInfo?, data: LoadData) {
        for (l in listeners) (l as SourceEventListener).onPush(windowIndex, periodId, loadInfo, data)
    }

    fun notifyEnd(loadInfo: LoadInfo?, data: LoadData) {
        for (l in listeners) (l as SourceEventListener).onEnd(windowIndex, periodId, loadInfo, data)
    }

    fun notifyData(loadInfo: LoadInfo?, data: LoadData) {
        for (l in listeners) (l as SourceEventListener).onData(windowIndex, periodId, loadInfo, data)
    }

    /**
     * The error and the wasCanceled flag reach listeners exactly as given.
     */
    fun notifyFailure(loadInfo: LoadInfo?, data: LoadData, error: IOException?, wasCanceled: Boolean) {
        for (l in listeners) (l as SourceEventListener).onFailure(windowIndex, periodId, loadInfo, data, error, wasCanceled)
    }

    /**
     * Header and reset events carry no LoadInfo, unlike push, end, data and failure.
     */
    fun notifyHeaders(data: LoadData) {
        for (l in listeners) (l as SourceEventListener).onHeaders(windowIndex, periodId, data)
    }

    fun notifyReset(data: LoadData) {
        for (l in listeners) (l as SourceEventListener).onReset(windowIndex, periodId, data)
    }
}
