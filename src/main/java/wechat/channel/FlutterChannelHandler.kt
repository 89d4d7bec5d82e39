/*
 * Answers Flutter method calls for one of three channels, picked by the category given at
 * construction: Alipay payment, Bugly crash reporting, or a common channel lookup. Payment calls
 * are answered later from a coroutine, while the other calls reply before returning. Bugly setup
 * copies Dart arguments into a CrashStrategy and passes it to initCrashReport, which does its work
 * only on the first call and registers and starts the crash modules through the shared AppState,
 * CrashModule and singleton runners. Later postCatchedException calls depend on the flags that
 * initialization leaves behind: AppState.enabled and the crash module's initialized state.
 * getChannel tries the channel reader first, then manifest meta-data, then a fixed default.
 */
package wechat.channel

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import app.channel.ChannelReader
import app.crash.CrashReportState
import app.dump.AppState
import app.dump.AsyncTaskHandler
import app.dump.BuglyContextManager
import app.dump.BuglyModule
import app.dump.BuglyStorage
import app.dump.BuglyTaskRunner
import app.dump.BuglyUtils
import app.dump.CrashInfoProvider
import app.dump.CrashReportData
import app.dump.ModuleConfig
import app.dump.ProcessInfo
import app.dump.RunnerTask
import app.report.CrashModule
import app.strategy.CrashStrategy
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.nio.charset.Charset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.xiangzi.painlessjp.MainActivity

class FlutterChannelHandler(
    private val activity: MainActivity,
    private val category: Int,
) : MethodChannel.MethodCallHandler {

    /**
     * Category 0 routes to Alipay and 1 to Bugly; any other value, including negatives, falls
     * through to the common handler.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) = when (category) {
        0 -> onAlipay(call, result)
        1 -> onBugly(call, result)
        else -> onCommon(call, result)
    }

    private fun onAlipay(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "pay" -> {
                // A missing or blank orderInfo is rejected here, so AlipayPayTask only ever
                // receives a non-blank string.
                val orderInfo = call.argument<String>("orderInfo")
                if (orderInfo.isNullOrBlank()) {
                    result.error("INVALID_ARGS", "orderInfo is required", null)
                    return
                }
                // A fresh main-thread scope is created per call and is not tied to the activity,
                // so onMethodCall returns at once and the result is answered when pay finishes.
                CoroutineScope(Dispatchers.Main).launch {
                    AlipayPayTask(result, activity, orderInfo).pay()
                }
            }
            "isAvailable" -> result.success(true)
            else -> result.notImplemented()
        }
    }

    private fun onBugly(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "initBugly" -> {
                val appId = call.argument<String>("appId")
                // A missing appId is reported as a normal result with isSuccess false rather than
                // as a channel error.
                if (appId.isNullOrBlank()) {
                    result.success(mapOf(
                        "isSuccess" to false,
                        "appId" to "",
                        "message" to "Bugly appId不能为空"
                    ))
                    return
                }

                val applicationContext: Context? = activity.applicationContext
                // Defaults before Dart overrides: ANR traces on, ANR main-stack recording off,
                // process upload on.
                val strategy = CrashStrategy()
                strategy.enableCatchAnrTrace = true
                strategy.enableRecordAnrMainStack = false
                strategy.uploadProcess = true

                // 从 Flutter 获取初始化参数
                val channel = call.argument<String>("channel")?.takeIf { it.isNotBlank() }
                val deviceId = call.argument<String>("deviceId")?.takeIf { it.isNotBlank() }
                val deviceModel = call.argument<String>("deviceModel")?.takeIf { it.isNotBlank() }
                val appVersion = call.argument<String>("appVersion")?.takeIf { it.isNotBlank() }
                val appPackage = call.argument<String>("appPackage")?.takeIf { it.isNotBlank() }
                // Reading as Number accepts both Integer and Long from the codec before widening
                // to the Long that appReportDelay takes.
                val initDelay = call.argument<Number>("initDelay")?.toLong()
                val enableCatchAnrTrace = call.argument<Boolean>("enableCatchAnrTrace")
                val enableRecordAnrMainStack = call.argument<Boolean>("enableRecordAnrMainStack")
                val isBuglyLogUpload = call.argument<Boolean>("isBuglyLogUpload")
                // Only a real Boolean true enables debug; null, strings or numbers give false.
                val isDebug = call.argument<Any>("debugMode") == true

                // 配置 Bugly 参数（从 Flutter 动态传入）
                channel?.let { synchronized(strategy) { strategy.appChannel = it } }
                deviceId?.let { synchronized(strategy) { strategy.deviceId = it } }
                deviceModel?.let { synchronized(strategy) { strategy.deviceModel = it } }
                appVersion?.let { synchronized(strategy) { strategy.appVersion = it } }
                appPackage?.let { synchronized(strategy) { strategy.appPackageName = it } }
                initDelay?.let { synchronized(strategy) { strategy.appReportDelay = it } }
                enableCatchAnrTrace?.let { strategy.enableCatchAnrTrace = it }
                enableRecordAnrMainStack?.let { strategy.enableRecordAnrMainStack = it }
                isBuglyLogUpload?.let { synchronized(strategy) { strategy.uploadProcess = it } }

                // Without an application context, initialization is skipped entirely.
                if (applicationContext != null) {
                    initCrashReport(applicationContext, appId, isDebug, strategy)
                }

                // Success is reported whenever appId is present; it does not reflect whether
                // initCrashReport ran, was skipped, or ignored a repeat call.
                result.success(
                    mapOf(
                        "isSuccess" to true,
                        "appId" to appId,
                        "message" to "Bugly 初始化成功"
                    )
                )
            }

            "postCatchedException" -> {
                // A blank or missing crash_detail is dropped without reporting anything, yet still
                // answered with success.
                val crashDetail = call.argument<String>("crash_detail")
                if (crashDetail.isNullOrBlank()) {
                    result.success(null)
                    return
                }

                val crashMessage = call.argument<String>("crash_message") ?: ""
                // A blank crash_type falls back to the message: crash_type "" with crash_message
                // "boom" gives type "boom".
                val crashType = call.argument<String>("crash_type").takeUnless { it.isNullOrBlank() } ?: crashMessage
                val extraData = call.argument<Map<String, String>>("crash_data")
                // The thread recorded is the one running this handler, not a thread from the Dart
                // side.
                val thread = Thread.currentThread()

                // enabled is cleared by initCrashReport when the SDK is listed as disabled, so
                // that case only logs a warning here.
                if (!AppState.enabled) {
                    Log.w("CrashReport", "Can not post crash caught because bugly is disable.")
                } else {
                    val crashModule = CrashModule.instance
                    // The module id is set before the initialized check, matching the id that
                    // initCrashReport assigns to the same instance.
                    crashModule.id = 1004
                    val initialized = synchronized(crashModule) { crashModule.initialized }
                    if (!initialized) {
                        Log.e(
                            "CrashReport",
                            "CrashReport has not been initialed! pls to call method 'initCrashReport' first!"
                        )
                    } else {
                        // The report is handed to the async handler, so this call replies before
                        // the report is processed.
                        AsyncTaskHandler.getInstance().post(
                            CrashReportData(thread, crashType, crashMessage, crashDetail, extraData)
                        )
                    }
                }

                // The reply is null success in every branch; Dart cannot tell whether the
                // exception was queued.
                result.success(null)
            }

            "closeBugly" -> {
                CrashReportState.closeBugly()
                result.success(null)
            }

            "log" -> {
                // Missing tag gives an empty tag, missing message the text "null", and missing
                // level -1, which matches no branch.
                val tag = call.argument<String>("log_tag") ?: ""
                val message = call.argument<String>("log_message") ?: "null"
                val level = call.argument<Int>("log_level") ?: -1
                // Levels map 5 to verbose, 4 to debug, 3 to info, 2 to warn and 1 to error; any
                // other value records nothing but still replies success.
                when (level) {
                    5 -> {
                        // Logcat output happens only once AppState.loaded is set, which
                        // initCrashReport does in debug mode, while ProcessInfo.record runs
                        // regardless.
                        if (AppState.loaded) Log.v(tag, message)
                        ProcessInfo.record("V", tag, message)
                    }
                    4 -> {
                        if (AppState.loaded) Log.d(tag, message)
                        ProcessInfo.record("D", tag, message)
                    }
                    3 -> {
                        if (AppState.loaded) Log.i(tag, message)
                        ProcessInfo.record("I", tag, message)
                    }
                    2 -> {
                        if (AppState.loaded) Log.w(tag, message)
                        ProcessInfo.record("W", tag, message)
                    }
                    1 -> {
                        if (AppState.loaded) Log.e(tag, message)
                        ProcessInfo.record("E", tag, message)
                    }
                }
                result.success(null)
            }

            else -> result.notImplemented()
        }
    }

    /**
     * Assigns shared context, registers the crash module, then under the AppState class lock runs
     * the one-time setup: core singletons, strategy values applied to the info provider,
     * per-module init, and a delayed runner task.
     */
    private fun initCrashReport(context: Context, appId: String, isDebug: Boolean, strategy: CrashStrategy) {
        var appContext = context
        CrashReportState.context = appContext

        // 注册崩溃上报模块
        val crashModule: BuglyModule = CrashModule.instance
        crashModule.id = 1004
        // Registration is idempotent: repeated calls find the module already in the shared list
        // and return that same list, which later setup steps read.
        val modules = synchronized(AppState::class.java) {
            val registered = AppState.modules
            if (!registered.contains(crashModule)) {
                registered.add(crashModule)
            }
            registered
        }

        // Strings longer than this are cut to their first 100 characters; a 130-character version
        // keeps characters 0 to 99.
        val maxLength = 100
        synchronized(AppState::class.java) {
            // Only the first call initializes; later calls log and return, so changed Dart
            // arguments have no effect after that.
            if (AppState.initialized) {
                BuglyUtils.log(2, "[init] initial Multi-times, ignore this.")
            } else {
                AppState.initialized = true
                if (isDebug) {
                    // Setting loaded here is what makes the log method and the exception prints
                    // below echo to logcat.
                    AppState.loaded = true
                    BuglyUtils.isDebug = true
                    BuglyUtils.log(2, "Bugly debug\u6a21\u5f0f\u5f00\u542f\uff0c\u8bf7\u5728\u53d1\u5e03\u65f6\u628aisDebug\u5173\u95ed\u3002 -- Running in debug model for 'isDebug' is enabled. Please disable it when you release.")
                    BuglyUtils.log(3, "--------------------------------------------------------------------------------------------")
                    BuglyUtils.log(2, "Bugly debug\u6a21\u5f0f\u5c06\u6709\u4ee5\u4e0b\u884c\u4e3a\u7279\u6027 -- The following list shows the behaviour of debug model: ")
                    BuglyUtils.log(2, "[1] \u8f93\u51fa\u8be6\u7ec6\u7684Bugly SDK\u7684Log -- More detailed log of Bugly SDK will be output to logcat;")
                    BuglyUtils.log(2, "[2] \u6bcf\u4e00\u6761Crash\u90fd\u4f1a\u88ab\u7acb\u5373\u4e0a\u62a5 -- Every crash caught by Bugly will be uploaded immediately.")
                    BuglyUtils.log(2, "[3] \u81ea\u5b9a\u4e49\u65e5\u5fd7\u5c06\u4f1a\u5728Logcat\u4e2d\u8f93\u51fa -- Custom log will be output to logcat.")
                    BuglyUtils.log(3, "--------------------------------------------------------------------------------------------")
                    BuglyUtils.log(5, "[init] Open debug mode of Bugly.")
                }
                BuglyUtils.log(0, " crash report start initializing...")
                BuglyUtils.log(5, "[init] Bugly start initializing...")
                BuglyUtils.log(0, "[init] Bugly complete version: v%s", "4.1.9.3")
                // Prefers the context's application context when one exists, so the singletons
                // below do not hold the passed context itself.
                appContext.applicationContext?.let { appContext = it }

                val info = CrashInfoProvider.getInstance(appContext)
                info.prepare()
                ProcessInfo.initialize(appContext)
                AppState.storage = BuglyStorage.open(appContext, modules)
                // Each singleton is created only if absent, under its own class lock, so an
                // existing instance is kept.
                synchronized(BuglyContextManager::class.java) {
                    if (BuglyContextManager.instance == null) {
                        BuglyContextManager.instance = BuglyContextManager(appContext)
                    }
                }
                synchronized(BuglyTaskRunner::class.java) {
                    if (BuglyTaskRunner.instance == null) {
                        BuglyTaskRunner.instance = BuglyTaskRunner(appContext, modules)
                    }
                }
                val moduleConfig = ModuleConfig.getInstance(appContext)

                val disabledSdks = info.disabledSdks
                // A null list counts as not disabled; only a list containing "bugly" skips setup
                // and turns reporting off.
                if (disabledSdks == null || !disabledSdks.contains("bugly")) {
                    info.appId = appId
                    info.putInfo("APP_ID", appId)
                    BuglyUtils.log(0, "[param] Set APP ID:%s", appId)

                    // A version from Dart wins; otherwise the provider's own version is used.
                    var version = synchronized(strategy) {
                        strategy.appVersion ?: CrashInfoProvider.get().appVersion
                    }
                    if (!TextUtils.isEmpty(version)) {
                        if (version.length > maxLength) {
                            val original = version
                            version = version.substring(0, maxLength)
                            BuglyUtils.log(2, "appVersion %s length is over limit %d substring to %s", original, maxLength, version)
                        }
                        info.appVersion = version
                        // Re-reads the strategy, so the log shows the untruncated value even when
                        // the stored one was cut.
                        val configuredVersion = synchronized(strategy) {
                            strategy.appVersion ?: CrashInfoProvider.get().appVersion
                        }
                        BuglyUtils.log(0, "[param] Set App version: %s", configuredVersion)
                    }

                    try {
                        // Failures here are swallowed and printed only when loaded is set, so
                        // package, device and module setup still run.
                        var appChannel = strategy.readAppChannel()
                        if (!TextUtils.isEmpty(appChannel)) {
                            if (appChannel.length > maxLength) {
                                val original = appChannel
                                appChannel = appChannel.substring(0, maxLength)
                                BuglyUtils.log(2, "appChannel %s length is over limit %d substring to %s", original, maxLength, appChannel)
                            }
                            // The truncated channel is persisted as bytes in the platform default
                            // charset before being set on the provider.
                            AppState.storage.saveChannel(appChannel.toByteArray(Charset.defaultCharset()))
                            info.appChannel = appChannel
                        }
                        BuglyUtils.log(0, "[param] Set App channel: %s", info.appChannel)
                    } catch (e: Exception) {
                        if (AppState.loaded) {
                            e.printStackTrace()
                        }
                    }

                    var packageName = synchronized(strategy) {
                        strategy.appPackageName ?: CrashInfoProvider.get().packageName
                    }
                    if (!TextUtils.isEmpty(packageName)) {
                        if (packageName.length > maxLength) {
                            val original = packageName
                            packageName = packageName.substring(0, maxLength)
                            BuglyUtils.log(2, "appPackageName %s length is over limit %d substring to %s", original, maxLength, packageName)
                        }
                        info.packageName = packageName
                        val configuredPackage = synchronized(strategy) {
                            strategy.appPackageName ?: CrashInfoProvider.get().packageName
                        }
                        BuglyUtils.log(0, "[param] Set App package: %s", configuredPackage)
                    }

                    // deviceId has no fallback: when Dart sent none, the provider keeps whatever
                    // device id it already had.
                    var configuredDeviceId = synchronized(strategy) { strategy.deviceId }
                    if (configuredDeviceId != null) {
                        if (configuredDeviceId.length > maxLength) {
                            val original = configuredDeviceId
                            configuredDeviceId = configuredDeviceId.substring(0, maxLength)
                            BuglyUtils.log(2, "deviceId %s length is over limit %d substring to %s", original, maxLength, configuredDeviceId)
                        }
                        info.setDeviceId(configuredDeviceId)
                        BuglyUtils.log(0, "[param] Set device ID: %s", configuredDeviceId)
                    }

                    val configuredDeviceModel = synchronized(strategy) { strategy.deviceModel }
                    // Any non-null model replaces the provider's value; the extra entry is added
                    // only when that model is non-empty.
                    if (configuredDeviceModel != null) {
                        BuglyUtils.log(0, "change deviceModel\uff0cold:%s new:%s", info.deviceModel, configuredDeviceModel)
                        info.deviceModel = configuredDeviceModel
                        if (!TextUtils.isEmpty(configuredDeviceModel)) {
                            BuglyUtils.putExtra("deviceModel", configuredDeviceModel)
                        }
                        BuglyUtils.log(0, "[param] Set device model: %s", configuredDeviceModel)
                    }

                    synchronized(strategy) {}
                    // Defaults to true from the strategy setup unless Dart passed
                    // isBuglyLogUpload.
                    ProcessInfo.uploadEnabled = synchronized(strategy) { strategy.uploadProcess }

                    // 初始化所有已启用的模块
                    var index = 0
                    // A module throws independently; the failure is logged, falling back to
                    // printStackTrace when logThrowable returns false, and the loop continues with
                    // the next module.
                    while (index < AppState.modules.size) {
                        try {
                            if (moduleConfig.isModuleEnabled(AppState.modules[index].id)) {
                                AppState.modules[index].initModule(appContext, isDebug, strategy)
                            }
                        } catch (e: Throwable) {
                            if (!BuglyUtils.logThrowable(2, e)) {
                                e.printStackTrace()
                            }
                        }
                        index++
                    }

                    BuglyUtils.onInit(appContext, strategy)
                    // The delay comes from initDelay when Dart sent it; the first runner task is
                    // posted on the runner's handler after that delay.
                    val reportDelay = strategy.readAppReportDelay()
                    val taskRunner = BuglyTaskRunner.getInstance()
                    (taskRunner.handler as AsyncTaskHandler).postDelayed(RunnerTask(0, taskRunner), reportDelay)
                    BuglyUtils.log(5, "[init] Bugly initialization finished.")
                } else {
                    // Leaves initialized true while turning reporting off, so later init calls are
                    // ignored and postCatchedException only warns.
                    AppState.enabled = false
                }
            }
        }
    }

    private fun onCommon(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getChannel" -> {
                // Any failure or blank value from ChannelReader is treated as no channel, so the
                // manifest fallback is tried.
                val walleChannel = try {
                    val ch = ChannelReader.getChannel(activity.applicationContext)
                    if (!ch.isNullOrBlank()) ch else null
                } catch (e: Throwable) {
                    null
                }
                val legacyChannel = walleChannel ?: try {
                    // From API 33 the flags overload is used; older versions take the int-flag
                    // form.
                    val appInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        activity.packageManager.getApplicationInfo(
                            activity.packageName,
                            PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        activity.packageManager.getApplicationInfo(
                            activity.packageName,
                            PackageManager.GET_META_DATA
                        )
                    }
                    appInfo.metaData?.getString("CHANNEL")?.takeIf { it.isNotBlank() }
                } catch (e: Throwable) {
                    null
                }
                // With neither source available the reply is "official", so Dart always receives a
                // non-null string.
                result.success(legacyChannel ?: "official")
            }
            else -> result.notImplemented()
        }
    }
}
