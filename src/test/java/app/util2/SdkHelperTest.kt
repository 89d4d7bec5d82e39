/*
 * Robolectric tests for SdkHelper's static helpers. They cover numbered report records built from
 * the ContextHolder singleton's context, encrypted preferences with errors logged into a
 * ReportContext, choosing a device adapter by Build brand, the cached cipher key and system
 * properties. Gzip, quiet closing, reflective rotation-builder handles and a compare-and-set
 * wrapper are covered too, plus HexCodec and DumpNode. Several helpers keep static state, such as
 * the context singleton, cipherKey and buildMethod, so each test sets or clears that state before
 * relying on it.
 */
package app.util2

import android.preference.PreferenceManager
import android.provider.Settings
import androidx.media3.effect.ScaleAndRotateTransformation
import app.dump.DumpNode
import app.dump.DumpWindow
import app.dump.HexCodec
import app.dump.HuaweiAdapter
import com.google.android.gms.internal.play_billing.E1_2
import core.ContextHolder
import core.ReportOptions
import device.OppoAdapter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSystemProperties
import session.ReportContext
import stream.StreamResource
import vendor.LenovoAdapter
import vendor.VivoAdapter
import vendor.XiaomiAdapter
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

@RunWith(RobolectricTestRunner::class)
class SdkHelperTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun reportRecordCountsSequenceOrFallsBack() {
        val holder = ContextHolder.getInstance()
        // The singleton already holds a context before the test changes it.
        assertNotNull(holder.context)
        holder.context = app // the singleton outlives each test's Application
        // The ANDROID_ID set in the shadowed secure settings becomes the record's data value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val first = SdkHelper.buildReportRecord()
        val second = SdkHelper.buildReportRecord()
        assertEquals("NP", first.type)
        assertEquals("device-1", first.data.value)
        assertTrue(first.time > 0)
        // Each build advances the sequence by one; sequence is a Short, so it is widened to Int
        // for the comparison.
        assertEquals(first.sequence + 1, second.sequence.toInt())

        // With no context, the record falls back to type "EX", time 0, an empty data value and
        // sequence 0 instead of failing.
        holder.context = null
        val fallback = SdkHelper.buildReportRecord()
        assertEquals(listOf("EX", 0L, "", 0.toShort()), listOf(fallback.type, fallback.time, fallback.data.value, fallback.sequence))
    }

    @Test
    fun securePreferenceRoundTripAndUnreadableValue() {
        val session = ReportContext()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        SdkHelper.writeSecurePreference(session, app, "token", "secret value")
        // The stored string differs from the plaintext, so writeSecurePreference encrypts before
        // saving under the same key.
        assertNotEquals("secret value", prefs.getString("token", null))
        assertEquals("secret value", SdkHelper.readSecurePreference(session, app, "token", null))

        // A raw value written straight into the preferences is not something the reader can
        // decrypt.
        prefs.edit().putString("token", "YWJj").commit()
        // A failed decrypt returns the given default, null, and logs one comma-joined entry naming
        // the key and the raw stored value.
        assertNull(SdkHelper.readSecurePreference(session, app, "token", null))
        assertEquals(listOf("cp,TriDesEncryptError,token,YWJj"), session.errors)
    }

    @Test
    fun brandAdapterFollowsBrand() {
        // Sets Build.BRAND through the shadow, then asks SdkHelper which adapter it picks.
        fun adapter(brand: String): Any? {
            ShadowBuild.setBrand(brand)
            return SdkHelper.getBrandAdapter()
        }
        // One adapter class can serve several brands; for two of the classes, the kind field (0 or
        // 1) tells those brands apart.
        assertEquals(28, (adapter("HONOR") as HuaweiAdapter).kind)
        assertEquals(0, (adapter("Redmi") as XiaomiAdapter).kind)
        assertEquals(1, (adapter("samsung") as XiaomiAdapter).kind)
        assertEquals(0, (adapter("vivo") as VivoAdapter).kind)
        assertEquals(1, (adapter("nubia") as VivoAdapter).kind)
        assertFalse((adapter("OnePlus") as OppoAdapter).enabled)
        assertTrue(adapter("ZUK") is LenovoAdapter)
        assertEquals(28, (adapter("Meizu") as ReportOptions).kind)
        // An empty brand and an unlisted brand both give null rather than a default adapter.
        assertNull(adapter(""))
        assertNull(adapter("nokia"))
        // With the platform-version property set, the brand that gave a ReportOptions now gets the
        // same adapter class and kind as the first brand checked, so the property overrides the
        // brand.
        ShadowSystemProperties.override("hw_sc.build.platform.version", "3.0")
        assertEquals(28, (adapter("Meizu") as HuaweiAdapter).kind)
    }

    @Test
    fun cipherKeyAndSystemProperty() {
        // Cleared so the value checked is the one getCipherKey works out in this test, not one
        // cached by another test.
        SdkHelper.cipherKey = null
        assertEquals("tech.xiangzi.painlessjp0", SdkHelper.getCipherKey(app))
        assertEquals("35", SdkHelper.getSystemProperty("ro.build.version.sdk"))
        // An unknown property gives an empty string, not null.
        assertEquals("", SdkHelper.getSystemProperty("no.such.property"))
    }

    @Test
    fun gzipRoundTripAndNonGzipInput() {
        // Repetitive input ("hello " 500 times, 3000 bytes) must shrink under gzip.
        val data = "hello ".repeat(500).toByteArray()
        val packed = SdkHelper.compress(data)
        assertTrue(packed.size < data.size)
        assertArrayEquals(data, SdkHelper.decompress(packed))
        // Input without a gzip header makes decompress throw IOException instead of returning the
        // bytes unchanged.
        assertThrows(IOException::class.java) { SdkHelper.decompress(data) }
    }

    @Test
    fun closeQuietlySwallowsIOException() {
        var closed = 0
        // The close lambda runs once and its IOException is swallowed; a null resource is ignored.
        SdkHelper.closeQuietly(StreamResource { closed++; throw IOException("closed") })
        SdkHelper.closeQuietly(null)
        assertEquals(1, closed)
    }

    @Test
    fun rotationBuilderHandles() {
        // Cleared first, so the handles checked are the ones initRotationBuilder sets in this
        // test.
        SdkHelper.buildMethod = null
        SdkHelper.initRotationBuilder()
        // The three handles are used in a builder's order: construct, set 90 degrees, then build;
        // the result must carry those 90 degrees.
        val builder = SdkHelper.rotationBuilderConstructor.newInstance()
        SdkHelper.setRotationDegreesMethod.invoke(builder, 90f)
        assertEquals(90f, (SdkHelper.buildMethod.invoke(builder) as ScaleAndRotateTransformation).rotationDegrees)
    }

    @Test
    fun compareAndSetSwapsOnlyExpectedValue() {
        // An updater over E1_2's field a, typed as Any.
        val updater = AtomicReferenceFieldUpdater.newUpdater(E1_2::class.java, Any::class.java, "a")
        val node = E1_2().apply { a = "old" }
        // The swap happens only while the field holds the expected value: "old" to "new" succeeds,
        // then "old" to "other" fails and leaves "new".
        assertTrue(SdkHelper.compareAndSet(updater, node, "old", "new"))
        assertFalse(SdkHelper.compareAndSet(updater, node, "old", "other"))
        assertEquals("new", node.a)
    }

    @Test
    fun hexCodecAndDumpNode() {
        // Eight bytes are allocated but only three are put, so toByteArray reads up to the
        // buffer's position, not its capacity.
        val buffer = ByteBuffer.allocate(8).put(byteArrayOf(1, 2, 3))
        assertArrayEquals(byteArrayOf(1, 2, 3), HexCodec.toByteArray(buffer))
        val node = object : DumpNode() {
            override fun writeTo(index: Int, builder: StringBuilder) {
                builder.append("node@").append(index)
            }
            override fun attach(window: DumpWindow) {}
            override fun detach(window: DumpWindow) {}
        }
        // toString goes through writeTo and passes index 0.
        assertEquals("node@0", node.toString())
    }
}
