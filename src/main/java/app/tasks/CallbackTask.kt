/*
 * Runs one of many deferred actions chosen by variant, so one Runnable type can be posted to
 * executors and handlers for unrelated callbacks. Each branch casts subject and result to the
 * types it needs, so a variant paired with the wrong objects fails with ClassCastException when
 * run, not when built. Some branches hand a result or error to a callback object, and others
 * change fields of the subject in place. Variant 9 creates a variant 10 task as its timeout, and
 * both share one AtomicBoolean and MethodChannel.Result. SettingsTask and TaskDispatcher construct
 * variants 0, 1, 3 and 7.
 */
package app.tasks

import S.X_2
import V.p_2
import Z.A_2
import Z.E_2
import Z.J_2
import Z.f0_2
import Z.k0_2
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.IBinder
import android.util.Log
import androidx.core.content.res.ResourcesCompat
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import b0.o
import com.bun.miitmdid.core.MdidSdkHelper
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import d.v_2
import f0.k_2
import f0.r_2
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import l0.D_2
import l0.N_2
import listeners.OaidIdentifierListener
import oaid.OaidChannel
import oaid.OaidResultTask
import u.m_2

/**
 * variant picks the branch in run, and each variant reads the untyped subject and result in its
 * own way.
 */
@Suppress("UNCHECKED_CAST")
class CallbackTask(
    val variant: Int,
    val subject: Any,
    val result: Any,
) : Runnable {

    /**
     * Used by variant 23. It has the same shape as variant 15, but passes code 1020 and a value
     * that B.c_2 builds from the counters themselves.
     */
    private fun sendCountersEvent() {
        val dispatcher = subject as o
        val counters = result as Z.h_2
        // Publishes the counters' latest values to this thread.
        synchronized(counters) {}
        val collector = dispatcher.b.a.q
        val eventTime = collector.I(collector.d.e as D_2?)
        collector.L(eventTime, 1020, B.c_2(eventTime, counters, 17))
    }

    override fun run() {
        // Any variant above 27 falls to the else branch, which expects a z3.i_2 subject and a
        // z3.g_2 result.
        when (variant) {
            // Variants 0 and 1 deliver straight to the u.e_2 callback, while variants 2 to 8 first
            // get the callback from the subject through d() or e().
            0 -> (subject as u.e_2<Any, Any>).onError(
                result,
            )
            1 -> (subject as u.e_2<Any, Any>).onResult(
                result as m_2,
            )
            2 -> (subject as B.g_2).d().onError(
                result as v.e_2,
            )
            3 -> (subject as B.g_2).d().onResult(
                result as m_2,
            )
            // Variants 4 and 6 read the ObjectRef element when the task runs, so they deliver
            // whatever was stored in it by then.
            4 -> (subject as B.g_2).d().onError(
                (result as Ref.ObjectRef<v.e_2>).element,
            )
            5 -> (subject as D.b_2).e().onError(
                result as v.e_2,
            )
            6 -> (subject as D.b_2).e().onError(
                (result as Ref.ObjectRef<v.e_2>).element,
            )
            7 -> (subject as D.b_2).e().onResult(
                result as m_2,
            )
            8 -> (subject as D.b_2).e().onError(
                result as v.i_2,
            )
            9 -> {
                val context = subject as Context
                val callback = result as MethodChannel.Result
                // Double-checked locking: the unlocked read skips the monitor once loading has
                // succeeded, and the second read inside the monitor stops two threads from both
                // calling loadLibrary.
                if (!OaidChannel.libraryLoaded) {
                    synchronized(OaidChannel) {
                        if (!OaidChannel.libraryLoaded) {
                            // A failed load stores false, so the next variant 9 run tries
                            // loadLibrary again.
                            OaidChannel.libraryLoaded = runCatching {
                                System.loadLibrary("msaoaidsec")
                            }.onFailure { throwable ->
                                Log.e(
                                    "OaidChannel",
                                    "Failed to load OAID native library",
                                    throwable,
                                )
                            }.isSuccess
                        }
                    }
                }
                val nativeLibraryLoaded = OaidChannel.libraryLoaded
                if (nativeLibraryLoaded) {
                    // The short-circuit || skips the lock once the certificate is set up;
                    // otherwise the flag is checked again under certificateLock, giving the same
                    // once-only setup as the library load.
                    val certificateLoaded = OaidChannel.certificateInitialized ||
                        synchronized(OaidChannel.certificateLock) {
                            if (OaidChannel.certificateInitialized) {
                                true
                            } else {
                                // The flag takes the result of InitCert. A false result or an
                                // exception leaves it false, so a later call reads the asset and
                                // initialises again.
                                OaidChannel.certificateInitialized = try {
                                    val certificate = context.assets.open(
                                        "tech.xiangzi.painlessjp.cert.pem",
                                    ).bufferedReader().use { it.readText() }
                                    MdidSdkHelper.InitCert(context, certificate)
                                } catch (throwable: Throwable) {
                                    Log.e(
                                        "OaidChannel",
                                        "OAID certificate initialization failed",
                                        throwable,
                                    )
                                    false
                                }
                                if (!OaidChannel.certificateInitialized) {
                                    Log.w(
                                        "OaidChannel",
                                        "OAID certificate was rejected",
                                    )
                                }
                                OaidChannel.certificateInitialized
                            }
                        }
                    if (certificateLoaded) {
                        // finished is shared by the timeout task, the listener and both failure
                        // paths below, and each of them passes it to OaidChannel.complete with the
                        // same callback.
                        val finished = AtomicBoolean(false)
                        val timeoutTask = CallbackTask(10, finished, callback)
                        val handler = OaidChannel.handler
                        // The fallback delay of 6,000 ms is one second longer than the 5,000 ms
                        // global timeout given to the SDK below.
                        handler.postDelayed(timeoutTask, 6_000L)
                        val identifierListener = OaidIdentifierListener(
                            timeoutTask,
                            finished,
                            callback,
                        )
                        runCatching {
                            MdidSdkHelper.setGlobalTimeout(5_000L)
                            MdidSdkHelper.InitSdk(
                                context,
                                false,
                                true,
                                false,
                                false,
                                identifierListener,
                            )
                        }.onSuccess { errorCode ->
                            when (errorCode) {
                                // Codes 1008610 and 1008614 leave completion to the listener or
                                // the timeout. For example, a return of 1008610 does nothing here,
                                // while any other code, say 1008611, logs, cancels the timeout and
                                // completes with null at once.
                                1008610,
                                1008614,
                                -> Unit
                                else -> {
                                    Log.w(
                                        "OaidChannel",
                                        "OAID SDK initialization failed with code $errorCode",
                                    )
                                    // Removing the timeout first keeps variant 10 from running
                                    // later for a request already completed here.
                                    handler.removeCallbacks(timeoutTask)
                                    OaidChannel.complete(
                                        finished,
                                        callback,
                                        null,
                                    )
                                }
                            }
                        }.onFailure { throwable ->
                            Log.e(
                                "OaidChannel",
                                "OAID SDK call failed",
                                throwable,
                            )
                            OaidChannel.handler
                                .removeCallbacks(timeoutTask)
                            OaidChannel.complete(
                                finished,
                                callback,
                                null,
                            )
                        }
                        // Returning skips the fallback below, so the fallback is reached only when
                        // the library or the certificate could not be loaded.
                        return
                    }
                }
                // Without the native library or the certificate, the request is answered through
                // OaidResultTask with 0 instead of starting the SDK.
                OaidChannel.handler.post(
                    OaidResultTask(callback, 0),
                )
            }
            // Timeout branch created by variant 9 and posted 6,000 ms after it. It completes with
            // null through the shared flag unless removeCallbacks cancelled it first.
            10 -> {
                val finished = subject as AtomicBoolean
                val callback = result as MethodChannel.Result
                Log.w("OaidChannel", "OAID callback timed out")
                OaidChannel.complete(
                    finished,
                    callback,
                    null,
                )
            }
            11 -> (subject as MethodChannel.Result).success(
                result as String,
            )
            12 -> (subject as p_2).run {
                (result as p0.f_2).a(c())
            }
            13 -> {
                val player = subject as E_2
                val positionUpdate = result as J_2
                // D is lowered by the update's a, and the rest runs only when D reaches 0. For
                // example, with D at 2, an update with a = 1 leaves 1 and stops; a second update
                // with a = 1 brings D to 0, and that update's e is processed.
                player.D -= positionUpdate.a
                if (positionUpdate.c) {
                    player.E = positionUpdate.d
                    player.F = true
                }
                if (player.D == 0) {
                    val playbackInfo = positionUpdate.e as f0_2
                    val timeline = playbackInfo.a
                    // When Z_3.a.p() is false but the new timeline's p() is true, a0 is reset to
                    // -1 and b0 to 0.
                    if (!player.Z_3.a.p() && timeline.p()) {
                        player.a0 = -1
                        player.b0 = 0L
                    }
                    if (!timeline.p()) {
                        // The size comparison is passed to V.a_2.g before each entry of i is
                        // copied into the b of the element of o at the same index.
                        val windows = (timeline as k0_2).i.asList()
                        V.a_2.g(windows.size == player.o.size)
                        for (index in windows.indices) {
                            (player.o[index] as Z.D_2).b = windows[index]
                        }
                    }
                    // A discontinuity is reported only when F was set, and even then it is cleared
                    // if b equals Z_3.b and d equals Z_3.s. cachedContentPosition keeps its
                    // initial constant unless a discontinuity is reported.
                    var positionDiscontinuity = true
                    var cachedContentPosition = -9_223_372_036_854_775_807L
                    if (player.F) {
                        if (playbackInfo.b == player.Z_3.b && playbackInfo.d == player.Z_3.s) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            // When timeline.p() is false and b.b() is false, g fills n for the
                            // period b.a and the position is d plus n.e; for example, d = 1,000
                            // and n.e = 500 give 1,500. Otherwise d is used as is.
                            cachedContentPosition =
                                if (!timeline.p() && !playbackInfo.b.b()) {
                                    timeline.g(playbackInfo.b.a, player.n)
                                    playbackInfo.d + player.n.e
                                } else {
                                    playbackInfo.d
                                }
                        }
                    } else {
                        positionDiscontinuity = false
                    }
                    // F is cleared before H runs, so a later batch reports a discontinuity only if
                    // one of its own updates sets c.
                    player.F = false
                    player.H(
                        playbackInfo,
                        1,
                        positionDiscontinuity,
                        player.E,
                        cachedContentPosition,
                        -1,
                        false,
                    )
                }
            }
            14 -> ResourcesCompat.FontCallback.a(
                subject as ResourcesCompat.FontCallback,
                result as Typeface,
            )
            15 -> (subject as o).run {
                // This is the same empty lock as in sendCountersEvent, taken before the collector
                // state is read; here L receives 1013 and a0.c_2(5).
                synchronized(result as Z.h_2) {}
                val collector = b.a.q
                collector.L(
                    collector.I(collector.d.e as D_2?),
                    1013,
                    a0.c_2(5),
                )
            }
            16 -> {
                val record = subject as D2.h_2
                val response = result as b0.K_2
                // If client.a is null, the ?. call skips the post and no b0.m_2 is sent for this
                // response.
                val client =
                    (record.b as b0.M_2).Q0
                client.a?.post(
                    b0.m_2(client, response, 2),
                )
            }
            17 -> com.hihonor.ads.identifier.b_2.a(
                subject as com.hihonor.ads.identifier.b_2,
                result as IBinder,
            )
            18 -> {
                val activity = subject as d.l_2
                activity.lifecycle.a(d.d_2(result as v_2, activity))
            }
            19 -> {
                val wrapper = subject as r_2
                val chunk = result as k_2
                // chunk.m must be a valid index into holder.b's b.d array, whose element must be a
                // g0.b_2.
                val holder = wrapper.c
                (
                    (holder.b as f0.l_2).b.d[chunk.m] as g0.b_2
                    ).c(true)
            }
            20 -> (subject as g0.b_2).run {
                // i is cleared before d(uri) runs, so d already sees it as false.
                i = false
                d(result as Uri)
            }
            21 -> {
                val mediaPeriod = subject as N_2
                val seekMap = result as t0.x_2
                // A keeps the given seek map only while s is null; otherwise A is a new t0.p_2
                // built from the same constant that C is checked against.
                mediaPeriod.A = if (mediaPeriod.s == null) {
                    seekMap
                } else {
                    t0.p_2(-9_223_372_036_854_775_807L)
                }
                mediaPeriod.B = seekMap.l()
                // C is true only when S_3 is false and l() returns that constant, and D then
                // becomes 7 instead of 1. Any other l() gives C false and D 1.
                mediaPeriod.C = (!mediaPeriod.S_3 &&
                    seekMap.l() ==
                    -9_223_372_036_854_775_807L
                    )
                mediaPeriod.D = if (mediaPeriod.C) {
                    7
                } else {
                    1
                }
                // If w is already set, the new values go to g.u; otherwise z() is called.
                if (mediaPeriod.w) {
                    mediaPeriod.g.u(
                        seekMap.i(),
                        mediaPeriod.C,
                        mediaPeriod.B,
                    )
                } else {
                    mediaPeriod.z()
                }
            }
            22 -> (subject as o).run {
                // Passes 25 and an A_2 built from the result to b.a.l.e.
                b.a.l.e(25, A_2(result as X_2))
            }
            23 -> sendCountersEvent()
            24 -> (subject as JobInfoSchedulerService)
                .run {
                    // Passing false for the reschedule flag tells JobScheduler not to run this job
                    // again.
                    jobFinished(result as JobParameters, false)
                }
            // Variants 25 and 26 forward the callback, with either an exception or an ObjectRef,
            // to static functions of CredentialProviderPlayServicesImpl.
            25 -> CredentialProviderPlayServicesImpl.`$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I`(
                subject as u.e_2<*, *>,
                result as Exception,
            )
            26 -> CredentialProviderPlayServicesImpl.`$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o`(
                subject as u.e_2<*, *>,
                result as Ref.ObjectRef<*>,
            )
            27 -> (subject as z3.g_2).run {
                val next = result as z3.f_2
                // next.b runs before f is replaced, and e runs only after, so e sees next as the
                // current f.
                next.b.run()
                f = next
                e.run()
            }
            else -> (subject as z3.i_2).run {
                val tab = result as z3.g_2
                // Locking this makes the whole move one step with respect to any other code that
                // locks the same object.
                synchronized(this) {
                    // The copy is taken before tab is added, so the loop calls e for the earlier
                    // members and tab is handled by the call before the loop (twice if tab was
                    // already a member). Iterating a copy also keeps the loop unaffected if
                    // e(item) changes e.
                    val snapshot = HashSet(e)
                    f.remove(tab)
                    e.add(tab)
                    val current = tab.f
                    val transfer = current?.a
                    // The entry for tab.f?.a() is removed from g only when tab has no f, that f
                    // has no a, or k() on its a.a returns false.
                    if (
                        current == null ||
                        transfer == null ||
                        !(transfer.a as z3.e_2).k()
                    ) {
                        if (tab.f?.a() != null) {
                            g.remove(tab.f?.a())
                        }
                    }
                    e(tab)
                    for (item in snapshot) {
                        e(item)
                    }
                }
            }
        }
    }
}
