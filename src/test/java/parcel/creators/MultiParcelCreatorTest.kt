package parcel.creators

import android.media.MediaDescription
import android.os.Parcel
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import androidx.media3.common.StreamKey
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse
import com.google.android.gms.fido.fido2.api.common.ErrorCode
import com.google.android.gms.identitycredentials.ClearCredentialStateResponse
import com.google.android.gms.identitycredentials.GetCredentialRequest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import parcelio.ParcelFieldReader.OBJECT_HEADER

/** A field with its size in the int after the header (high bits 0xFFFF). */
fun Parcel.field(id: Int, payload: Parcel.() -> Unit) {
    writeInt(-0x10000 or id)
    val at = dataPosition()
    writeInt(0)
    payload()
    val end = dataPosition()
    setDataPosition(at)
    writeInt(end - at - 4)
    setDataPosition(end)
}

fun Parcel.obj(fields: Parcel.() -> Unit) = field(OBJECT_HEADER, fields)

/** An int field with its size in the header's high bits. */
fun Parcel.int(id: Int, value: Int) {
    writeInt(4 shl 16 or id)
    writeInt(value)
}

fun parcel(write: Parcel.() -> Unit): Parcel = Parcel.obtain().apply { write(); setDataPosition(0) }

@RunWith(RobolectricTestRunner::class)
class MultiParcelCreatorTest {
    private fun read(type: Int, write: Parcel.() -> Unit): Any? = MultiParcelCreator(type).createFromParcel(parcel(write))

    @Test
    fun headerTypesReadFieldsInAnyOrderSkipUnknownAndKeepDefaults() {
        val error = read(1) { obj { int(4, 7); field(3) { writeString("denied") }; int(2, 9) } } as AuthenticatorErrorResponse
        assertEquals(listOf<Any>("denied", 9, 7), listOf(error.errorMessage, error.errorCode, error.internalErrorCode))
        val attestation = read(0) {
            obj { field(5) { writeStringArray(arrayOf("usb", "nfc")) }; field(40) { writeLong(1) }; field(2) { writeByteArray(byteArrayOf(1, 2)) } }
        } as AuthenticatorAttestationResponse
        assertArrayEquals(arrayOf("usb", "nfc"), attestation.transports)
        assertArrayEquals(byteArrayOf(1, 2), attestation.keyHandle)
        assertNull(attestation.clientDataJSON)
        // A string array of declared size 0 reads as null.
        assertNull((read(0) { obj { field(5) {} } } as AuthenticatorAttestationResponse).transports)
        assertTrue(read(8) { obj { int(1, 5) } } is ClearCredentialStateResponse)
    }

    @Test
    fun malformedObjectsFail() {
        // A field running past its object's end, an object past the data, an int field of size 8.
        assertThrows(IllegalArgumentException::class.java) { read(0) { obj { writeInt(8 shl 16 or 40) }; writeLong(0) } }
        assertThrows(IllegalArgumentException::class.java) { read(6) { writeInt(-0x10000 or OBJECT_HEADER); writeInt(64) } }
        assertThrows(IllegalArgumentException::class.java) { read(1) { obj { field(2) { writeLong(9) } } } }
    }

    @Test
    fun errorCodeIsABareIntAndAnUnknownOneFails() {
        assertEquals(ErrorCode.TIMEOUT_ERR, read(2) { writeInt(23) })
        val e = assertThrows(IllegalArgumentException::class.java) { read(2) { writeInt(1234) } }
        assertTrue(e.cause is UnknownCodeException)
    }

    @Test
    fun mediaAndSupportTypesReadTheirOwnLayout() {
        val key = read(5) { writeInt(1); writeInt(2); writeInt(3) } as StreamKey
        assertEquals(listOf(1, 2, 3), listOf(key.periodIndex, key.groupIndex, key.streamIndex))
        val compat = read(28) { MediaDescription.Builder().setMediaId("m1").setTitle("Song").build().writeToParcel(this, 0) }
        assertEquals("m1", (compat as MediaDescriptionCompat).mediaId)
        assertEquals("Song", compat.title.toString())
    }

    @Test
    fun newArrayMatchesTheType() {
        assertEquals(GetCredentialRequest::class.java, MultiParcelCreator(16).newArray(2).javaClass.componentType)
        assertEquals(MediaMetadataCompat::class.java, MultiParcelCreator(-1).newArray(1).javaClass.componentType)
    }
}
