/*
 * Bundles several unrelated helpers in one class, and the kind number fixed by each constructor
 * decides what the four untyped slots hold and which methods may be used. The roles are H5 crash
 * reporting, a shared-preferences wrapper, request method and header building, a socket source and
 * sink pair, a bitmap subtitle decoder, weighted option selection with timed bans, media-source
 * event forwarding, a planner factory, and a bounded call dispatcher with its executor. Most
 * methods cast the slots to the types their kind stored, so a method called on an instance built
 * for another kind fails with a cast error. Some calls must come in order: init before
 * reportCrash, startCall before finishCall, and removeKey before commitEdits.
 */
package app.crash.report

import records.ReportRecord

import calls.PendingCall

import app.dump.HuaweiAdapter
import app.dump.AsyncTaskHandler
import app.dump.ProcessInfo
import app.dump.BuglyUtils
import app.dump.CrashReportSender
import app.dump.ModuleManager
import app.dump.CrashInfoProvider
import app.dump.DeviceInfo
import app.dump.StrategyManager

import batches.Batch
import bitmaps.BitmapState
import collections.CollectionUtil
import collections.EmptyTags
import components.ValueFactory
import cues.ScreenCue
import events.ListenerDispatcher
import events.SessionListener
import factories.InstanceSupplier
import format.Joiner
import headers.HeaderRules
import httputil.HttpUtil
import httputil.NamedThreadFactory
import lists.ListUtil
import logging.Tracer
import media.MediaUtil
import media.ParsableBuffer
import media.ResultConsumer
import core.ReportOptions
import persistence.EventRecordStore
import providers.LazyValue
import routing.WeightedOption
import scheduling.DefaultPlanner
import scheduling.WorkPlanner
import sockets.SocketInput
import sockets.SocketOutput
import sorting.OptionComparator
import streams.DataSink
import streams.DataSource
import streams.DuplexSocket
import subtitle.CueParser
import subtitle.ParseOptions
import subtitle.TimedCues
import sync.SyncGuard
import tasks.StartupTask

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.util.Pair

import com.tencent.bugly.crashreport.common.strategy.StrategyBean
import com.tencent.bugly.crashreport.crash.CrashDetailBean

import io.flutter.embedding.engine.FlutterJNI

import java.io.File
import java.io.IOException
import java.net.Socket
import java.nio.charset.Charset
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Random
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.DataFormatException
import java.util.zip.Inflater

import source.ChildSourceHost
import source.GroupArray
import source.LoadData
import source.LoadInfo
import source.PeriodId
import source.SourceEventListener

/**
 * Implements several callback and factory interfaces at once. Each override only works for the
 * kind whose constructor filled the slots it reads, for example getSource and getSink for kind 5,
 * get for kind 12, and decodeFrames for kind 6.
 */
class ExtraCrashReporter : ResultCallback, DuplexSocket, CueParser, SourceEventListener, SessionListener, ValueFactory {
    // Selects which role this instance plays; the meaning of the four slots below depends on it.
    @JvmField
    val kind: Int

    /**
     * Kind 3 keeps the StrategyManager here, kind 4 the SharedPreferences, kind 8 the child id,
     * kind 6 the input buffer and kind 7 the banned keys. For the dispatcher kinds it lazily holds
     * the executor, and success overwrites it with a result.
     */
    @JvmField
    var holder: Any? = null

    /**
     * Kind 3 keeps the CrashInfoProvider here, kind 4 the lazily opened editor, kind 8 the event
     * dispatcher, kind 6 the inflate buffer, kind 7 the banned priorities and the dispatcher kinds
     * the queue of waiting calls.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Kind 3 keeps the CrashReportSender here, kind 2 the request method, kind 4 the preferences
     * name, kind 5 the SocketInput, kind 6 the BitmapState and kind 7 the selection cache.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Kind 3 and kind 4 keep the Android Context here, kind 2 the header record, kind 5 the
     * SocketOutput, kind 6 a lazily made Inflater, kind 7 the Random, kind 8 the host, and the
     * dispatcher kinds the in-flight calls.
     */
    @JvmField
    var context: Any? = null

    companion object {
        /**
         * Set only by init, and only while it is still null, so later init calls keep the first
         * instance.
         */
        @JvmField
        var instance: ExtraCrashReporter? = null

        /**
         * Needs an instance from init whose holder, primary and secondary slots are filled. A null
         * crashThread falls back to the calling thread.
         */
        @JvmStatic
        fun reportCrash(h5: ExtraCrashReporter, crashThread: Thread?, crashType: String?, errorMessage: String?, stackTrace: String?, extra: Map<String, String>?) {
            val thread = crashThread ?: Thread.currentThread()
            BuglyUtils.log(3, "[ExtraCrashManager] %s Crash Happen", "H5")
            try {
                // A missing remote strategy is only logged here. It does not stop the report.
                if (!(h5.holder as StrategyManager).hasRemoteStrategy()) {
                    BuglyUtils.log(2, "[ExtraCrashManager] There is no remote strategy, but still store it.")
                }
                val strategy: StrategyBean = (h5.holder as StrategyManager).getStrategy()
                // Past this check a report is built when strategy.b is true or no remote strategy
                // exists. Otherwise control drops to the print-only branch below.
                if (strategy.b || !(h5.holder as StrategyManager).hasRemoteStrategy()) {
                    if (!strategy.h) {
                        BuglyUtils.log(3, "[ExtraCrashManager] %s report is disabled.", "H5")
                        return
                    }
                    val bean = CrashDetailBean()
                    bean.C = DeviceInfo.getTotalMemory()
                    bean.D = DeviceInfo.getTotalStorage()
                    bean.E = DeviceInfo.getTotalSdCard()
                    bean.F = (h5.primary as CrashInfoProvider).getFreeMemory()
                    bean.G = (h5.primary as CrashInfoProvider).getFreeStorage()
                    bean.S = (h5.primary as CrashInfoProvider).getFreeSdCard()
                    bean.T = DeviceInfo.getRomInfo(h5.context as Context?)
                    bean.U = DeviceInfo.getCpuName()
                    bean.V = DeviceInfo.getCpuCount()
                    bean.b = 5
                    bean.e = (h5.primary as CrashInfoProvider).getProductVersion()
                    val provider = h5.primary as CrashInfoProvider
                    bean.f = provider.appChannel
                    bean.g = provider.getAppVersion()
                    bean.m = provider.getUserId()
                    bean.n = crashType
                    bean.o = errorMessage
                    // Only the first line of the trace is kept apart from the whole text. For
                    // "Err: x\n at a.b" firstLine is "Err: x". A null trace leaves both strings
                    // empty.
                    var firstLine = ""
                    val fullStack: String
                    if (stackTrace != null) {
                        val lines = stackTrace.split("\n")
                        if (lines.isNotEmpty()) {
                            firstLine = lines[0]
                        }
                        fullStack = stackTrace
                    } else {
                        fullStack = ""
                    }
                    bean.p = firstLine
                    bean.q = fullStack
                    bean.r = System.currentTimeMillis()
                    // Hashes fullStack as set just above in the default charset, so this line must
                    // stay after the assignment to bean.q.
                    bean.u = BuglyUtils.hashBytes(bean.q.toByteArray(Charset.defaultCharset()))
                    bean.z = BuglyUtils.copyMap((h5.primary as CrashInfoProvider).customData)
                    bean.A = (h5.primary as CrashInfoProvider).processName
                    bean.B = thread.name + "(" + thread.id + ")"
                    bean.W = (h5.primary as CrashInfoProvider).getDeviceModel()
                    synchronized(h5.primary as CrashInfoProvider) {}
                    bean.h = null
                    val info = h5.primary as CrashInfoProvider
                    bean.b0 = info.foreground
                    bean.c0 = info.getSdkExtras()
                    (h5.primary as CrashInfoProvider).refreshMemoryClass()
                    bean.f0 = -1
                    bean.g0 = -1
                    bean.h0 = (h5.primary as CrashInfoProvider).getHeapLimit()
                    bean.i0 = (h5.primary as CrashInfoProvider).getHeapUsed()
                    bean.y = ProcessInfo.collectState()
                    // The map is created when missing so that putAll has a target. Keys in extra
                    // overwrite entries of the same name.
                    if (bean.d0 == null) {
                        bean.d0 = LinkedHashMap()
                    }
                    if (extra != null) {
                        bean.d0.putAll(extra)
                    }
                    // Type, message and trace are joined with newlines for the printout. A null
                    // part shows up as the text "null".
                    CrashReportSender.printCrash(
                        "H5", BuglyUtils.formatTime(System.currentTimeMillis()), (h5.primary as CrashInfoProvider).processName, thread.name,
                        crashType + "\n" + errorMessage + "\n" + stackTrace, bean
                    )
                    ModuleManager.getInstance()
                    // The bean is saved only when the sender does not filter it. Either way the
                    // crash has already been printed.
                    if (!CrashReportSender.isFiltered(bean)) {
                        (h5.secondary as CrashReportSender).save(bean, false)
                    }
                    return
                }
                // When remote settings turn reporting off, the crash is printed with no bean and
                // nothing is saved.
                BuglyUtils.log(3, "[ExtraCrashManager] Crash report was closed by remote. Will not upload to Bugly , print local for helpful!")
                CrashReportSender.printCrash(
                    "H5", BuglyUtils.formatTime(System.currentTimeMillis()), (h5.primary as CrashInfoProvider).processName, thread.name,
                    crashType + "\n" + errorMessage + "\n" + stackTrace, null
                )
            } catch (e: Throwable) {
                // Every failure is swallowed here, including the cast failures that occur when
                // init ran without a ModuleManager and left the slots null. The stack is printed
                // only when logThrowable reports that it did not log.
                if (!BuglyUtils.logThrowable(2, e)) {
                    e.printStackTrace()
                }
            } finally {
                // The finally block runs on every path, including the early return for disabled
                // reports and after a caught exception, so this message appears in those cases
                // too.
                BuglyUtils.log(3, "[ExtraCrashManager] Successfully handled.")
            }
        }

        @JvmStatic
        fun init(context: Context?) {
            if (instance == null) {
                // The two-argument constructor sets only the kind, so the slots stay null unless
                // the ModuleManager branch fills them. The instance is stored either way.
                val h5Instance = ExtraCrashReporter(3, false)
                val moduleManager = ModuleManager.getInstance()
                if (moduleManager != null) {
                    h5Instance.holder = StrategyManager.getInstance()
                    h5Instance.primary = CrashInfoProvider.getInstance(context)
                    h5Instance.secondary = moduleManager.crashSender as CrashReportSender
                    h5Instance.context = context
                    AsyncTaskHandler.getInstance().post(StartupTask(8, h5Instance))
                }
                instance = h5Instance
            }
        }

        @JvmStatic
        fun evictExpired(currentTimeMs: Long, cache: HashMap<Any?, Any?>) {
            // Keys are collected first and removed in a second pass because removing during the
            // entry iteration would break the HashMap iterator.
            val keysToRemove = ArrayList<Any?>()
            for (entry in cache.entries) {
                if ((entry.value as Long) <= currentTimeMs) {
                    keysToRemove.add(entry.key)
                }
            }
            for (i in keysToRemove.indices) {
                cache.remove(keysToRemove[i])
            }
        }
    }

    /**
     * Sets only the kind and ignores flag. Callers such as init fill the slots afterwards.
     */
    constructor(type: Int, flag: Boolean) {
        this.kind = type
    }

    /**
     * Delegates to kind 2, which gives an empty tag set, the method "GET" and a fresh header
     * record. flag is not used.
     */
    constructor(flag: Boolean) : this(2)

    /**
     * Kind 4 wrapper. Mode 0 is private mode. With a null ctx the holder stays null, so getString
     * returns "" and removeKey and commitEdits do nothing.
     */
    constructor(ctx: Context?, prefsName: String?) {
        this.kind = 4
        this.holder = null
        this.primary = null
        this.secondary = prefsName
        this.context = ctx
        if (ctx != null) {
            this.holder = ctx.getSharedPreferences(prefsName, 0)
        }
    }

    /**
     * Kind 12 only stores the four providers. Nothing is resolved until get is called.
     */
    constructor(dispatcherProvider: LazyValue, storeProvider: LazyValue, plannerSupplier: InstanceSupplier, guardProvider: LazyValue) {
        this.kind = 12
        this.holder = dispatcherProvider
        this.primary = storeProvider
        this.secondary = plannerSupplier
        this.context = guardProvider
    }

    constructor(type: Int) {
        this.kind = type
        // Kinds 2, 6, 7 and 10 get their own slot contents. Any other kind passed here gets three
        // empty deques, which is the layout the call dispatcher methods expect.
        when (type) {
            2 -> {
                this.holder = EmptyTags.INSTANCE
                this.secondary = "GET"
                this.context = ReportRecord(2)
            }
            6 -> {
                this.holder = ParsableBuffer()
                this.primary = ParsableBuffer()
                this.secondary = BitmapState()
                return
            }
            7 -> {
                this.secondary = HashMap<Any?, Any?>()
                this.context = Random()
                this.holder = HashMap<Any?, Any?>()
                this.primary = HashMap<Any?, Any?>()
                return
            }
            10 -> {
                this.holder = HashSet<Any?>()
                this.primary = HuaweiAdapter(20)
                this.secondary = ReportOptions(19)
                return
            }
            else -> {
                this.primary = ArrayDeque<Any?>()
                this.secondary = ArrayDeque<Any?>()
                this.context = ArrayDeque<Any?>()
                return
            }
        }
    }

    /**
     * Kind 5 wraps the socket. The source and sink are built with this instance, and toString
     * delegates to the socket.
     */
    @Throws(IOException::class)
    constructor(socket: Socket) {
        this.kind = 5
        this.holder = socket
        this.primary = AtomicInteger()
        this.secondary = SocketInput(this)
        this.context = SocketOutput(this)
    }

    /**
     * The first event dispatcher comes from the host, and the session dispatcher starts at window
     * 0 with no period. updateState replaces either one on the first event whose mapped window or
     * period differs.
     */
    constructor(host: ChildSourceHost, protoInfo: Any?) {
        this.kind = 8
        this.context = host
        this.primary = host.createDispatcher(null)
        this.secondary = ListenerDispatcher(host.sessionDispatcher.listeners, 0, null)
        this.holder = protoInfo
    }

    /**
     * The two BooleanArrays always match the number of groups.
     */
    constructor(groups: GroupArray, chooser: BooleanArray) {
        // The two BooleanArrays start all false and are sized from groups.length.
        this.kind = 9
        this.holder = groups
        this.primary = chooser
        this.secondary = BooleanArray(groups.length)
        this.context = BooleanArray(groups.length)
    }

    /**
     * Each event callback follows the same path: updateState maps the ids and refreshes the
     * dispatchers, clampTimes maps the times, and only then is the event forwarded. Events for
     * unmapped periods are dropped.
     */
    override fun onReset(windowIndex: Int, periodId: PeriodId?, info: LoadData) {
        if (this.updateState(windowIndex, periodId)) {
            val updatedTimes = this.clampTimes(info, periodId)
            (this.primary as ListenerDispatcher).notifyReset(updatedTimes)
        }
    }

    override fun setError(error: Any?, message: String?) {
        this.secondary = "sqlite_error"
        this.context = message
        this.primary = error
    }

    override fun onPush(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, data: LoadData) {
        if (this.updateState(windowIndex, periodId)) {
            val info = this.clampTimes(data, periodId)
            (this.primary as ListenerDispatcher).notifyPush(loadInfo, info)
        }
    }

    override fun onEnd(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, data: LoadData) {
        if (this.updateState(windowIndex, periodId)) {
            (this.primary as ListenerDispatcher).notifyEnd(loadInfo, this.clampTimes(data, periodId))
        }
    }

    /**
     * Maps the two time fields of info through the host using the child id. A new LoadData is
     * built only when either value changes, otherwise the same object is returned unchanged.
     */
    fun clampTimes(info: LoadData, periodId: PeriodId?): LoadData {
        val host = this.context as ChildSourceHost
        val holder = this.holder

        val mappedRequestedAt = host.mapTime(info.f, holder)
        val mappedResponseAt = host.mapTime(info.g, holder)

        return if (mappedRequestedAt != info.f || mappedResponseAt != info.g) {
            LoadData(info.type, info.trackType, info.format, info.reason, info.data, mappedRequestedAt, mappedResponseAt)
        } else {
            info
        }
    }

    override fun onHeaders(windowIndex: Int, periodId: PeriodId?, data: LoadData) {
        if (this.updateState(windowIndex, periodId)) {
            val clampedInfo = this.clampTimes(data, periodId)
            (this.primary as ListenerDispatcher).notifyHeaders(clampedInfo)
        }
    }

    override fun onData(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, data: LoadData) {
        if (this.updateState(windowIndex, periodId)) {
            (this.primary as ListenerDispatcher).notifyData(loadInfo, this.clampTimes(data, periodId))
        }
    }

    override fun onFailure(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, data: LoadData, error: IOException?, wasCanceled: Boolean) {
        if (this.updateState(windowIndex, periodId)) {
            val clampedData = this.clampTimes(data, periodId)
            (this.primary as ListenerDispatcher).notifyFailure(loadInfo, clampedData, error, wasCanceled)
        }
    }

    /**
     * Returns false when the host maps periodId to null; every caller then drops the event. A null
     * periodId stays null and is still delivered.
     */
    fun updateState(windowIndex: Int, periodId: PeriodId?): Boolean {
        val childId = this.holder
        val host = this.context as ChildSourceHost
        val mappedPeriodId: PeriodId?
        if (periodId != null) {
            mappedPeriodId = host.mapPeriodId(childId, periodId)
            if (mappedPeriodId == null) {
                return false
            }
        } else {
            mappedPeriodId = null
        }

        // The window index is always mapped, even when periodId is null.
        val mappedWindowIndex = host.mapWindowIndex(windowIndex, childId)

        val eventDispatcher = this.primary as ListenerDispatcher
        // Dispatchers are rebuilt only when the mapped window or period differs, so a run of
        // events for the same window reuses them. New ones take their listener lists from the
        // host.
        if (eventDispatcher.windowIndex != mappedWindowIndex || !MediaUtil.areEqual(eventDispatcher.periodId, mappedPeriodId)) {
            this.primary = ListenerDispatcher(host.eventDispatcher.listeners, mappedWindowIndex, mappedPeriodId)
        }

        val sessionDispatcher = this.secondary as ListenerDispatcher
        if (sessionDispatcher.windowIndex != mappedWindowIndex || !MediaUtil.areEqual(sessionDispatcher.periodId, mappedPeriodId)) {
            this.secondary = ListenerDispatcher(host.sessionDispatcher.listeners, mappedWindowIndex, mappedPeriodId)
        }

        return true
    }

    /**
     * Kind 5 shows the socket's own text. Other kinds use the default object text.
     */
    override fun toString(): String =
        if (this.kind == 5) {
            (this.holder as Socket).toString()
        } else {
            super.toString()
        }

    /**
     * Kind 2 only. The name and value are checked before anything changes, so a rejected pair
     * leaves the record untouched.
     */
    fun putString(name: String?, value: String) {
        val editor = this.context as ReportRecord
        HeaderRules.checkName(name)
        HeaderRules.checkValue(value, name)
        // Replaces rather than appends: after "Accept: a", calling putString("Accept", "b") leaves
        // only "Accept: b".
        editor.removeAll(name)
        HeaderRules.addLenient(editor, name, value)
    }

    /**
     * Resolves the four providers each time it is called and wraps their values in a new
     * DefaultPlanner. A provider returning the wrong type throws a cast error.
     */
    override fun get(): Any {
        val executor = (this.holder as LazyValue).get() as Executor
        val store = (this.primary as LazyValue).get() as EventRecordStore
        val planner = (this.secondary as InstanceSupplier).get() as WorkPlanner
        val guard = (this.context as LazyValue).get() as SyncGuard

        return DefaultPlanner(executor, store, planner, guard)
    }

    /**
     * Stores the delivered result in holder, replacing what was there.
     */
    override fun success(result: Any?) {
        this.holder = result
    }

    // Kind 7: bans a key or a priority until an elapsedRealtime time (see filterCandidates).
    fun banKey(key: Any?, untilMs: Long) { (this.holder as HashMap<Any?, Any?>)[key] = untilMs }

    /**
     * A later ban for the same priority replaces the earlier end time; it does not keep the later
     * of the two. The time must be on the elapsedRealtime clock that filterCandidates reads.
     */
    fun banPriority(priority: Int, untilMs: Long) { (this.primary as HashMap<Any?, Any?>)[priority] = untilMs }

    /**
     * Kind 7. Returns the candidates whose key and priority are both free of bans, in their
     * original order.
     */
    fun filterCandidates(candidates: List<WeightedOption>): ArrayList<WeightedOption> {
        // elapsedRealtime counts from boot and includes deep sleep, so ban end times must be taken
        // from the same clock.
        val clock = SystemClock.elapsedRealtime()

        val bannedKeys = this.holder as HashMap<Any?, Any?>
        // Expired bans are removed first, so a ban whose end time equals the current clock no
        // longer blocks a candidate.
        evictExpired(clock, bannedKeys)

        val bannedPriorities = this.primary as HashMap<Any?, Any?>
        evictExpired(clock, bannedPriorities)

        val results = ArrayList<WeightedOption>()
        for (i in candidates.indices) {
            val candidate = candidates[i]
            if (!bannedKeys.containsKey(candidate.key) && !bannedPriorities.containsKey(candidate.priority)) {
                results.add(candidate)
            }
        }
        return results
    }

    /**
     * Kind 2. The comparison is case-sensitive, so "post" is accepted while "POST" is rejected.
     */
    fun setMethod(method: String) {
        if (method.length <= 0) {
            throw IllegalArgumentException("method.isEmpty() == true")
        }

        // These methods are refused because this builder has no way to attach a request body.
        if (method == "POST" || method == "PUT" || method == "PATCH" || method == "PROPPATCH" || method == "QUERY" || method == "REPORT") {
            val sb = Joiner.join("method ", method, " must have a request body.")
            throw IllegalArgumentException(sb.toString())
        }

        this.secondary = method
    }

    /**
     * Kind 7. Filters out banned candidates, sorts the rest with OptionComparator(3), and takes
     * the leading run that shares the first priority. A single member is returned directly; a
     * larger group gets a weighted random pick that is cached per group.
     */
    fun selectWeighted(candidates: List<WeightedOption>): WeightedOption? {
        val cache = (this.secondary as HashMap<Any?, Any?>)
        val filterResult = this.filterCandidates(candidates)

        // Zero survivors give null, and exactly one survivor is returned without sorting or
        // drawing.
        val chosen = if (filterResult.size < 2) {
            ListUtil.firstOrDefault(filterResult, null) as WeightedOption?
        } else {
            Collections.sort(filterResult, OptionComparator(3))
            val groupKey = ArrayList<Pair<*, *>>()
            // The group is always a prefix of the sorted list, because the loop below stops at the
            // first option with a different priority.
            val priority = filterResult[0].priority

            // Collect the leading options that share the first option's priority.
            for (i4 in filterResult.indices) {
                val candidate = filterResult[i4]
                if (priority == candidate.priority) {
                    val candidatePair = Pair(candidate.key, Integer.valueOf(candidate.weight))
                    groupKey.add(candidatePair)
                } else {
                    break
                }
            }

            if (groupKey.size == 1) {
                filterResult[0]
            } else {
                // The cache key is the list of key and weight pairs, so the same group in the same
                // order returns the same pick on every later call without a new draw.
                val cached = cache[groupKey] as WeightedOption?
                if (cached != null) {
                    cached
                } else {
                    val sliceResult = filterResult.subList(0, groupKey.size)

                    var combinedWeight = 0
                    for (i5 in sliceResult.indices) {
                        val innerCandidate = sliceResult[i5]
                        combinedWeight += innerCandidate.weight
                    }

                    // The group's weights must add up to more than zero, or nextInt throws. With
                    // weights 1 and 3 the total is 4, a draw of 0 picks the first option, and
                    // draws 1 to 3 pick the second.
                    val targetedRand = (this.context as Random).nextInt(combinedWeight)
                    var accumulatedWeight = 0

                    var chosenCandidate: WeightedOption? = null
                    for (i6 in sliceResult.indices) {
                        val option = sliceResult[i6]
                        accumulatedWeight += option.weight
                        if (targetedRand < accumulatedWeight) {
                            chosenCandidate = option
                            break
                        }
                    }

                    // Fallback for the case where no cumulative sum ever exceeded the draw. The
                    // last option in the group is chosen.
                    if (chosenCandidate == null) {
                        chosenCandidate = ListUtil.last(sliceResult) as WeightedOption
                    }

                    cache[groupKey] = chosenCandidate
                    chosenCandidate
                }
            }
        }

        return chosen
    }

    /**
     * Decodes one sample of bitmap subtitle segments into cues and always passes a result to
     * output, empty when nothing was complete.
     */
    override fun decodeFrames(buffer: ByteArray, offset: Int, length: Int, options: ParseOptions?, output: ResultConsumer) {
        // Kind 6. The input buffer is reused on each call and limited to offset plus length.
        val state = this.secondary as BitmapState
        val input = this.holder as ParsableBuffer
        input.reset(buffer, offset + length)
        input.setPosition(offset)
        val inflatedBuffer = this.primary as ParsableBuffer
        // Zlib-compressed input starts with 0x78.
        if (input.bytesLeft() > 0 && input.data[input.position].toInt() and 255 == 120) {
            // The Inflater is made on first use and kept in context, so later calls reuse it.
            if (this.context == null) {
                this.context = Inflater()
            }
            val inflater = this.context as Inflater
            if (input.bytesLeft() > 0) {
                // The output buffer is grown to twice the input size when it is smaller than the
                // input, because compressed data usually inflates larger.
                if (inflatedBuffer.data.size < input.bytesLeft()) {
                    inflatedBuffer.ensureCapacity(input.bytesLeft() * 2)
                }
                inflater.setInput(input.data, input.position, input.bytesLeft())

                // Inflation writes output at bytesWritten. Each time the buffer fills without
                // finishing, its capacity doubles and the loop continues.
                var bytesWritten = 0
                var inflated = false

                try {
                    do {
                        bytesWritten += inflater.inflate(
                            inflatedBuffer.data, bytesWritten, inflatedBuffer.data.size - bytesWritten
                        )

                        if (inflater.finished()) {
                            inflatedBuffer.setLimit(bytesWritten)
                            inflated = true
                            break
                        }
                        // A stream that needs a dictionary or more input than it was given stops
                        // without success, and the original bytes are then parsed as they are.
                        if (inflater.needsDictionary()) {
                            break
                        }
                        if (inflater.needsInput()) {
                            break
                        }
                        if (bytesWritten == inflatedBuffer.data.size) {
                            inflatedBuffer.ensureCapacity(inflatedBuffer.data.size * 2)
                        }
                    } while (true)
                } catch (dataFormatException: DataFormatException) {
                } finally {
                    // The reset runs even after a DataFormatException, so the kept Inflater starts
                    // clean on the next call.
                    inflater.reset()
                }

                // The inflated bytes replace the input only when the whole stream finished. A
                // failed or partial inflate leaves the compressed bytes in place.
                if (inflated) {
                    input.reset(inflatedBuffer.data, inflatedBuffer.limit)
                }
            }
        }

        // Display state is cleared at the start of every call, so nothing carries over between
        // samples.
        state.planeWidth = 0
        val palette = state.palette
        val contents = state.buffer

        state.planeHeight = 0
        state.bitmapX = 0
        state.bitmapY = 0
        state.bitmapWidth = 0
        state.bitmapHeight = 0
        contents.reset(0)
        state.hasPalette = false

        val commands = ArrayList<ScreenCue>()

        // Each segment starts with a 3-byte header, one command byte and a two-byte length. Fewer
        // than three remaining bytes ends parsing.
        while (input.bytesLeft() >= 3) {
            var currentBitmap: ScreenCue? = null
            val startPos = input.limit
            val command = input.readUnsignedByte()
            val commandLength = input.readUnsignedShort()
            val endPos = input.position + commandLength

            // startPos holds the buffer limit. A segment whose declared end runs past it is
            // treated as truncated: the position jumps to the limit, and the loop ends without a
            // cue.
            if (endPos > startPos) {
                input.setPosition(startPos)
                currentBitmap = null
            } else if (command != 128) {
                when (command) {
                    20 -> {
                        // The palette body is 2 skipped bytes followed by 5-byte entries, so the
                        // length must leave a remainder of 2 when divided by 5. A length of 12
                        // gives 2 entries.
                        if (commandLength % 5 == 2) {
                            input.skipBytes(2)
                            // The palette is cleared first, so indices not listed in this segment
                            // become 0, which is fully transparent black.
                            Arrays.fill(palette, 0)
                            val entryCount = commandLength / 5
                            for (entry in 0 until entryCount) {
                                val index = input.readUnsignedByte()
                                val luma = input.readUnsignedByte()
                                val chromaRed = input.readUnsignedByte()
                                val chromaBlue = input.readUnsignedByte()
                                val alpha = input.readUnsignedByte()
                                val lumaValue = luma.toDouble()
                                val redValue = (chromaRed - 128).toDouble()
                                val blueValue = (chromaBlue - 128).toDouble()
                                // YCbCr palette entry converted to ARGB.
                                palette[index] = (MediaUtil.constrain((1.402 * redValue + lumaValue).toInt(), 0, 255) shl 16) or
                                    (alpha shl 24) or
                                    (MediaUtil.constrain((lumaValue - 0.34414 * blueValue - redValue * 0.71414).toInt(), 0, 255) shl 8) or
                                    // A neutral entry with luma 128 and both chroma bytes at 128
                                    // gives red, green and blue of 128 each. Every channel is
                                    // clamped to the range 0 to 255, and alpha goes into the top
                                    // byte.
                                    MediaUtil.constrain((blueValue * 1.772 + lumaValue).toInt(), 0, 255)
                            }
                            state.hasPalette = true
                        }
                    }
                    // Appends bitmap data. A segment with the top bit of its flag byte set starts
                    // a new bitmap by reading the 24-bit data length and the size, while later
                    // segments continue filling the same buffer.
                    21 -> run objectSegment@{
                        if (commandLength < 4) {
                            return@objectSegment
                        }
                        input.skipBytes(3)
                        val isFirstFragment = if ((0x80 and input.readUnsignedByte()) != 0) 1 else 0
                        var remaining = commandLength - 4
                        if (isFirstFragment != 0) {
                            if (remaining < 7) {
                                return@objectSegment
                            }
                            // The data length counts the 4 bytes of width and height, which is why
                            // contents is sized to dataLength minus 4. The 11 subtracted below
                            // covers the 3 skipped bytes, the flag byte, the 3 length bytes and
                            // the 4 size bytes.
                            var dataLength = input.readUnsignedInt24()
                            if (dataLength < 4) {
                                return@objectSegment
                            }
                            state.bitmapWidth = input.readUnsignedShort()
                            state.bitmapHeight = input.readUnsignedShort()
                            dataLength -= 4
                            contents.reset(dataLength)
                            remaining = commandLength - 11
                        }
                        val contentPosition = contents.position
                        val contentLimit = contents.limit
                        // Copies only as much as still fits. With commandLength 111 and dataLength
                        // 104, contents holds 100 bytes, remaining is 100 and all of it is copied;
                        // any extra bytes are skipped at endPos.
                        if (contentPosition < contentLimit && remaining > 0) {
                            val count = Math.min(remaining, contentLimit - contentPosition)
                            input.readBytes(contents.data, contentPosition, count)
                            contents.setPosition(contentPosition + count)
                        }
                    }
                    22 -> {
                        // Segments shorter than 19 bytes leave the plane size and bitmap position
                        // at zero, which later blocks any cue.
                        if (commandLength >= 19) {
                            state.planeWidth = input.readUnsignedShort()
                            state.planeHeight = input.readUnsignedShort()
                            input.skipBytes(11)
                            state.bitmapX = input.readUnsignedShort()
                            state.bitmapY = input.readUnsignedShort()
                        }
                    }
                    else -> {
                    }
                }
                currentBitmap = null

                // Jumping to endPos skips unread bytes and unknown commands alike, so each segment
                // is consumed exactly by its declared length.
                input.setPosition(endPos)
            } else {
                // A cue is built only when the plane and bitmap sizes are all nonzero, the bitmap
                // data arrived in full and a palette was seen.
                if (state.planeWidth == 0 || state.planeHeight == 0 || state.bitmapWidth == 0 || state.bitmapHeight == 0) {
                    currentBitmap = null
                } else if (contents.limit == 0 || contents.position != contents.limit || !state.hasPalette) {
                    currentBitmap = null
                } else {
                    contents.setPosition(0)

                    val bitmapSize = state.bitmapWidth * state.bitmapHeight
                    val bitmap = IntArray(bitmapSize)

                    // Run-length decoding of palette indices.
                    var pixelRead = 0
                    while (pixelRead < bitmapSize) {
                        val colorIndex = contents.readUnsignedByte()
                        // A nonzero byte is one pixel of that palette index. A zero byte starts a
                        // run code, and a run code of 0 is skipped without adding pixels.
                        if (colorIndex != 0) {
                            bitmap[pixelRead++] = palette[colorIndex]
                        } else {
                            val instruction = contents.readUnsignedByte()
                            if (instruction == 0) {
                                continue
                            }

                            // Bit 6 picks a 14-bit run length that takes its low byte from the
                            // next byte; otherwise the low 6 bits give the length. Bit 7 reads an
                            // explicit colour index, and without it the run uses palette[0]. For
                            // example, 00 85 03 gives 5 pixels of palette[3].
                            val runLength = if (instruction and 64 == 0) {
                                instruction and 63
                            } else {
                                ((instruction and 63) shl 8) or contents.readUnsignedByte()
                            }

                            val runColor = if (instruction and 128 == 0) {
                                palette[0]
                            } else {
                                palette[contents.readUnsignedByte()]
                            }

                            Arrays.fill(bitmap, pixelRead, pixelRead + runLength, runColor)
                            pixelRead += runLength
                        }
                    }

                    val builtBitmap = Bitmap.createBitmap(
                        bitmap, state.bitmapWidth, state.bitmapHeight, Bitmap.Config.ARGB_8888
                    )

                    val bitmapX = state.bitmapX.toFloat()
                    val planeWidth = state.planeWidth.toFloat()
                    val bitmapY = state.bitmapY.toFloat()
                    val planeHeight = state.planeHeight.toFloat()

                    // Size and position are fractions of the plane. A 960 by 120 bitmap at (480,
                    // 900) on a 1920 by 1080 plane gives left 0.25, top about 0.833, width 0.5 and
                    // height about 0.111.
                    val width = state.bitmapWidth / planeWidth
                    val height = state.bitmapHeight / planeHeight
                    val leftNormalised = bitmapX / planeWidth
                    val topNormalised = bitmapY / planeHeight

                    currentBitmap = ScreenCue(
                        null,
                        null,
                        null,
                        builtBitmap,
                        topNormalised,
                        0,
                        0,
                        leftNormalised,
                        0,
                        Int.MIN_VALUE,
                        -Float.MAX_VALUE,
                        width,
                        height,
                        false,
                        Color.BLACK,
                        Int.MIN_VALUE,
                        0.0f
                    )
                }

                // State is cleared after every end command, whether or not a cue was made, so each
                // display set has to supply its own palette, bitmap and position.
                state.planeWidth = 0
                state.planeHeight = 0
                state.bitmapX = 0
                state.bitmapY = 0
                state.bitmapWidth = 0
                state.bitmapHeight = 0
                contents.reset(0)
                state.hasPalette = false

                input.setPosition(endPos)
            }

            if (currentBitmap != null) {
                commands.add(currentBitmap)
            }
        }

        // The cues found in this sample, possibly none, go to output in a single result.
        val passCommands = TimedCues(commands, -9223372036854775807L, -9223372036854775807L)
        output.accept(passCommands)
    }

    fun logFormat(format: String, vararg args: Any?) {
        // Locale.US keeps digits and separators independent of the device locale. The text is
        // forwarded only when context holds a Tracer.
        val formattedStr = java.lang.String.format(Locale.US, format, *args)
        if (this.context is Tracer) {
            FlutterJNI.a(formattedStr)
        }
    }

    fun removeKey(key: String?) {
        // Empty keys and the key "t" are never removed. Removals stay pending in the editor until
        // commitEdits runs.
        if (!StringChecks.isEmpty(key) && key != "t") {
            if (this.primary == null) {
                // The editor is opened once and kept in primary, so later removals and commitEdits
                // share it.
                val prefs = (this.holder as SharedPreferences?)
                if (prefs != null) {
                    this.primary = prefs.edit()
                }
            }
            val editor = (this.primary as SharedPreferences.Editor?)
            if (editor != null) {
                editor.remove(key)
            }
        }
    }

    fun getString(key: String?): String? {
        val preferences = this.holder as SharedPreferences?
        if (preferences != null) {
            // A stored value is returned only when StringChecks does not call it empty. A missing
            // key, empty text or absent preferences all give "".
            val value = preferences.getString(key, "")
            if (!StringChecks.isEmpty(value)) {
                return value
            }
        }
        return ""
    }

    override fun getVersion(): Int = 2

    /**
     * commit writes the pending removals synchronously. The preferences are then fetched again by
     * the stored name, which is done only when both the old holder and the context are present.
     */
    fun commitEdits() {
        val editor = (this.primary as SharedPreferences.Editor?)
        if (editor != null) {
            editor.commit()
        }

        val preferences = (this.holder as SharedPreferences?)
        if (preferences != null) {
            val ctx = this.context as Context?
            if (ctx != null) {
                this.holder = ctx.getSharedPreferences(this.secondary as String?, 0)
            }
        }
    }

    override fun getSource(): DataSource = this.secondary as SocketInput

    override fun getSink(): DataSink = this.context as SocketOutput

    @Synchronized
    fun getExecutorService(): ExecutorService {
        // Created once under this object's lock. With core size 0, a SynchronousQueue and no upper
        // limit, each task goes to an idle thread or to a new one, and threads left idle for 60
        // seconds exit.
        if (this.holder == null) {
            val unit = TimeUnit.SECONDS
            val workQueue = SynchronousQueue<Runnable>()

            val name = "${HttpUtil.NAME} Dispatcher"
            val threadFactory = NamedThreadFactory(name, false)
            this.holder = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, unit, workQueue, threadFactory)
        }

        return this.holder as ThreadPoolExecutor
    }

    // Puts a call in flight; finishCall takes it out.
    @Synchronized
    fun startCall(call: PendingCall) { (this.context as ArrayDeque<Any?>).add(call) }

    /**
     * The call must have been registered by startCall or this throws. The lists of calls to run or
     * reject are built while holding the lock, and the calls are run or rejected after it is
     * released.
     */
    fun finishCall(call: PendingCall) {
        val executorService = this.getExecutorService()
        // The shutdown state is read once before locking, and the same value decides both which
        // branch runs and what happens to each drained call.
        val hasEnded = executorService.isShutdown

        val results = synchronized(this) {
            if (!(this.context as ArrayDeque<Any?>).remove(call)) {
                throw IllegalStateException("Call wasn't in-flight!")
            }

            if (hasEnded || (this.secondary as ArrayDeque<Any?>).isEmpty()) {
                (this.context as ArrayDeque<Any?>).isEmpty()
            }

            // After shutdown every waiting call is drained at once, and the loop further down
            // rejects each of them.
            if (hasEnded) {
                val waiting = this.primary as ArrayDeque<Any?>
                val lastItems = CollectionUtil.toList(waiting)
                waiting.clear()
                Batch(0, lastItems)
            } else {
                val realPromoResult = ArrayList<Any?>()
                val i = (this.primary as ArrayDeque<Any?>).iterator()

                // Waiting calls join the in-flight queue, at most 64 calls in flight.
                while (i.hasNext()) {
                    val next = i.next() as PendingCall

                    // Promotion is first in, first out and stops at the first waiting call that
                    // would push the in-flight count past 64. If 64 were in flight and one
                    // finished, exactly one waiting call moves up.
                    if ((this.context as ArrayDeque<Any?>).size >= 64) {
                        break
                    }

                    i.remove()
                    realPromoResult.add(next)
                    (this.context as ArrayDeque<Any?>).add(next)
                }

                Batch(0, realPromoResult)
            }
        }

        // Calls are started or rejected outside the lock, so their work never runs while this
        // object's monitor is held.
        for (promoted in results.items) {
            val next = promoted as PendingCall

            // Once the pool has shut down, the drained calls are rejected rather than run.
            if (hasEnded) {
                next.reject()
            } else {
                executorService.execute(next)
            }
        }
    }

    fun getLibraryFile(context: Context): File {
        // mapLibraryName turns "flutter" into the platform file name, which is "libflutter.so" on
        // Android.
        val libName = System.mapLibraryName("flutter")

        // getDir creates the directory if it does not exist, under the app's private data
        // directory with the prefix "app_", in private mode.
        val libDir = context.getDir("lib", 0)

        return File(libDir, libName)
    }
}
