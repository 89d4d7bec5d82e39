/*
 * Robolectric tests that call SafeUtils' helpers directly on the test Application and check their
 * results. They cover the device-identity record built from DeviceIdentityStore, the
 * external-storage check, suppressed exceptions, index and argument checks, parcel unmarshalling,
 * file streams, building download requests and copying a request with only its body's type and
 * length. The identity tests clear or set the DeviceIdentityStore.instance singleton themselves
 * before relying on it.
 */
package app.util

import android.os.Environment
import body.BodyWrapper
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse
import http.Request
import manifest.DownloadConfig
import manifest.Part
import manifest.RequestSpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import parcel.creators.obj
import parcel.creators.parcel
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class SafeUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun recordCarriesTheIdentityKeptOnTheDevice() {
        // Cleared so the record is built without a store left behind by another test.
        DeviceIdentityStore.instance = null
        // Taken before the call, so the record's timestamp can be checked as not earlier than
        // this.
        val before = System.currentTimeMillis()
        val record = SafeUtils.loadOrCreateRecord(app)!!
        // A second store, loaded on its own, reads what is kept on the device; its id with one
        // trailing newline removed must equal the record's value.
        val kept = DeviceIdentityStore(app).apply { load() }.cachedId!!
        assertEquals(kept.removeSuffix("\n"), record.value)
        // key mirrors id, and id must parse as a UUID, because fromString throws otherwise.
        assertEquals(record.id, record.key)
        UUID.fromString(record.id)
        assertTrue(record.timestamp >= before)
        // A second call keeps the same value but gets a new id: the value belongs to the device
        // and the id to each record.
        val again = SafeUtils.loadOrCreateRecord(app)!!
        assertEquals(record.value, again.value)
        assertNotEquals(record.id, again.id)
    }

    @Test
    fun nullContextGivesNoRecordAndOneTrailingNewlineGoes() {
        // With no context the result is null rather than an exception.
        assertNull(SafeUtils.loadOrCreateRecord(null))
        // This call sets DeviceIdentityStore.instance, which the next line then edits directly.
        SafeUtils.loadOrCreateRecord(app)
        DeviceIdentityStore.instance!!.cachedId = "abc\n\n"
        // Only one newline is stripped: "abc\n\n" becomes "abc\n".
        assertEquals("abc\n", SafeUtils.loadOrCreateRecord(app)!!.value)
    }

    @Test
    fun storageIsReadyWhenMounted() {
        // Read-only media still counts as ready, so readiness covers reading; removed media does
        // not count.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY)
        assertTrue(SafeUtils.isExternalStorageReady())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED)
        assertFalse(SafeUtils.isExternalStorageReady())
    }

    @Test
    fun addSuppressedCompatSkipsItself() {
        val dest = Exception()
        val other = Exception()
        SafeUtils.addSuppressedCompat(dest, other)
        // Adding an exception to itself is skipped; Throwable.addSuppressed would throw
        // IllegalArgumentException for self-suppression.
        SafeUtils.addSuppressedCompat(dest, dest)
        assertArrayEquals(arrayOf(other), dest.suppressed)
    }

    @Test
    fun indexAndArgumentChecksGiveTheirMessages() {
        // Runs a check that must fail and returns the message of its IndexOutOfBoundsException.
        fun message(check: () -> Unit) = assertThrows(IndexOutOfBoundsException::class.java, check).message
        // Boundary values that must pass: an element index of size - 1, a position index equal to
        // size, and a range whose end equals size.
        SafeUtils.checkElementIndex(2, 3)
        SafeUtils.checkPositionIndex(3, 3)
        SafeUtils.checkPositionIndexes(1, 5, 5)
        assertEquals("index (3) must be less than size (3)", message { SafeUtils.checkElementIndex(3, 3) })
        assertEquals("index (-1) must not be negative", message { SafeUtils.checkPositionIndex(-1, 3) })
        assertEquals("index (4) must not be greater than size (3)", message { SafeUtils.checkPositionIndex(4, 3) })
        assertEquals("end index (6) must not be greater than size (5)", message { SafeUtils.checkPositionIndexes(0, 6, 5) })
        assertEquals("end index (1) must not be less than start index (2)", message { SafeUtils.checkPositionIndexes(2, 1, 5) })
        // A negative size makes badElementIndex throw IllegalArgumentException instead of building
        // an index message.
        assertThrows(IllegalArgumentException::class.java) { SafeUtils.badElementIndex("index", 0, -1) }
        // Passes silently when the condition is true; when it is false, the value fills %s and the
        // message becomes "bad 7".
        SafeUtils.checkArgument(7, "bad %s", true)
        assertEquals("bad 7", assertThrows(IllegalArgumentException::class.java) { SafeUtils.checkArgument(7, "bad %s", false) }.message)
    }

    @Test
    fun unmarshalReadsWithTheCreator() {
        // Writes a header-format object with field 3 set to a string, then flattens the parcel to
        // raw bytes.
        val bytes = parcel { obj { SafeParcelWriter.writeString(this, 3, "denied", false) } }.marshall()
        // unmarshal rebuilds a parcel from the bytes and hands it to the creator; the field 3
        // string comes back as errorMessage.
        val response = SafeUtils.unmarshal(bytes, AuthenticatorErrorResponse.CREATOR) as AuthenticatorErrorResponse
        assertEquals("denied", response.errorMessage)
    }

    @Test
    fun fileSourceReadsTheFileAndAMissingFileThrows() {
        // Non-ASCII text checks that the buffered reader decodes the bytes as UTF-8, the encoding
        // writeText used.
        val file = File(app.filesDir, "text.txt").apply { writeText("grüße") }
        assertEquals("grüße", SafeUtils.buffer(SafeUtils.openFileStream(file)).use { it.readText() })
        // Only openFileStream sits inside assertThrows, so a missing file fails on open, not on a
        // later read.
        assertThrows(FileNotFoundException::class.java) { SafeUtils.openFileStream(File(app.filesDir, "missing")) }
    }

    @Test
    fun downloadRequestResolvesTheUriAndKey() {
        val config = DownloadConfig("seg/2.m4s", 100, 50)
        // No name and one part whose URL is on another host, so the key is resolved against that
        // part and not against the manifest.
        val spec = RequestSpec(null, listOf(Part("http://cdn/v/init.mp4")))
        val request = SafeUtils.buildDownloadRequest(spec, "http://h/a/list.mpd", config, 3)
        assertEquals("http://h/a/seg/2.m4s", request.uri.toString())
        assertEquals(listOf<Any?>(1, 100L, 50L, "http://cdn/v/seg/2.m4s", 3), request.run { listOf(httpMethod, position, length, key, flags) })
        // When the spec has a name, that name is the key, even with no parts.
        assertEquals("name", SafeUtils.buildDownloadRequest(RequestSpec("name", listOf()), "http://h/", config, 0).key)
        // RFC 3986: a reference of a query alone keeps the base's whole path.
        val query = SafeUtils.buildDownloadRequest(spec, "https://cdn.example/dash/manifest.mpd", DownloadConfig("?token=abc", 0, 0), 0)
        assertEquals("https://cdn.example/dash/manifest.mpd?token=abc", query.uri.toString())
    }

    @Test
    fun copyWithBodyKeepsOnlyTypeAndLength() {
        // A body that only answers a media type and a length, the two things the copy must carry
        // over.
        val body = object : Request.Body {
            override fun mediaType() = "text/plain"

            override fun contentLength() = 5L
        }
        // copyWithBody keeps the URL and wraps the body in a BodyWrapper that answers the same
        // mediaType and contentLength.
        val copy = SafeUtils.copyWithBody(Request("http://h/x", body))
        assertTrue(copy.body is BodyWrapper)
        assertEquals(listOf<Any?>("http://h/x", "text/plain", 5L), listOf(copy.url, copy.body.mediaType(), copy.body.contentLength()))
    }
}
