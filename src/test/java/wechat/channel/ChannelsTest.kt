/*
 * Exercises the method channels MainActivity registers, each reached through CallRunner.call with
 * the package prefix added. Replies come back as JSON text, "error CODE: message" or "not
 * implemented". The last test constructs the handler directly to check which object each provider
 * type gives.
 */
package wechat.channel

import android.os.Bundle
import app.dump.HuaweiAdapter
import bridge.Bridge
import engine.Engine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tech.xiangzi.painlessjp.CallRunner
import tech.xiangzi.painlessjp.MainActivity
import wechat.WxState

@RunWith(RobolectricTestRunner::class)
class ChannelsTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets its own activity, engine
     * and channels.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun call(channel: String, method: String, arguments: Map<String, Any?>? = null) =
        CallRunner.call(activity, "tech.xiangzi.painlessjp/$channel", method, arguments)

    @Test
    fun payAnswersUnpaidAndRejectsBlankOrders() {
        // A valid order still gets an unpaid result: status "4000", with a memo saying the service
        // is unavailable and an empty result.
        assertEquals(
            """{"resultStatus":"4000","memo":"payment service unavailable","result":""}""",
            call("alipay", "pay", mapOf("orderInfo" to "app_id=1")),
        )
        // A call with no orderInfo is an argument error, not a failed payment.
        assertEquals("error INVALID_ARGS: orderInfo is required", call("alipay", "pay"))
        // Unknown methods fall through to notImplemented.
        assertEquals("not implemented", call("alipay", "refund"))
    }

    @Test
    fun channelFallsBackToMetaDataThenOfficial() {
        // With no CHANNEL meta-data the answer is "official"; after CHANNEL is set, its value is
        // returned, so the meta-data is read on each call and not cached.
        assertEquals("official", call("common", "getChannel"))
        val packageInfo = shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName)
        packageInfo.applicationInfo!!.metaData = Bundle().apply { putString("CHANNEL", "huawei") }
        assertEquals("huawei", call("common", "getChannel"))
    }

    @Test
    fun oaidAnswersNullWithoutTheSdkLibrary() {
        // A null id is encoded by the reply as the text null; ensureRegistered is not a method of
        // this channel.
        assertEquals("null", call("oaid", "getOaid"))
        assertEquals("not implemented", call("oaid", "ensureRegistered"))
    }

    @Test
    fun wechatRegistersAndKeepsTheApi() {
        // Under test all three status fields are false or 0, yet the API object is still stored in
        // WxState.
        assertEquals("""{"registered":false,"installed":false,"supportApi":0}""", call("wechat", "ensureRegistered"))
        assertNotNull(WxState.api)
    }

    @Test
    fun providerGivesAdapterBridgeOrTheSharedEngine() {
        // Type 2 gives an adapter and type 3 builds a new Bridge on every get, while types 1 and 0
        // return one shared Engine across separate handler instances.
        assertTrue(WechatMethodHandler(activity, 2).get() is HuaweiAdapter)
        val bridges = WechatMethodHandler(activity, 3)
        assertTrue(bridges.get() is Bridge && bridges.get() !== bridges.get())
        val engine = WechatMethodHandler(activity, 1).get()
        assertTrue(engine is Engine && engine === WechatMethodHandler(activity, 0).get())
    }
}
