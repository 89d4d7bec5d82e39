/*
 * Tests MultiParcelCreator, which uses an integer type to pick the class it reads from a Parcel.
 * The top-level helpers, which other tests import too, build the input: parcel runs the writes on
 * a fresh Parcel and rewinds it, and obj wraps fields in an object header with SafeParcelWriter.
 * Reads are therefore checked against the format Play services writes: fields in any order,
 * unknown fields skipped, defaults kept, malformed objects rejected, a bare-int enum and
 * newArray's element type.
 */
package parcel.creators

import android.os.Parcel
import android.support.v4.media.MediaMetadataCompat
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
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

/**
 * Without setDataPosition(0), a reader would start past the data just written.
 */
fun parcel(write: Parcel.() -> Unit): Parcel = Parcel.obtain().apply { write(); setDataPosition(0) }

/** One object in the field-header format, written with Play services' own writer. */
fun Parcel.obj(fields: Parcel.() -> Unit) {
    // beginObjectHeader reserves the header and returns where the object starts;
    // finishObjectHeader fills in the size afterwards, so the fields must be written between the
    // two calls.
    val start = SafeParcelWriter.beginObjectHeader(this)
    fields()
    SafeParcelWriter.finishObjectHeader(this, start)
}

@RunWith(RobolectricTestRunner::class)
class MultiParcelCreatorTest {
    /**
     * Builds the input, then reads it back with a creator for the given type.
     */
    private fun read(type: Int, write: Parcel.() -> Unit): Any? = MultiParcelCreator(type).createFromParcel(parcel(write))

    @Test
    fun headerTypesReadFieldsInAnyOrderSkipUnknownAndKeepDefaults() {
        val error = read(1) {
            obj {
                // Fields are written out of id order (4, 3, 2) and must still land in the right
                // properties.
                SafeParcelWriter.writeInt(this, 4, 7)
                SafeParcelWriter.writeString(this, 3, "denied", false)
                SafeParcelWriter.writeInt(this, 2, 9)
            }
        } as AuthenticatorErrorResponse
        assertEquals(listOf<Any>("denied", 9, 7), listOf(error.errorMessage, error.errorCode, error.internalErrorCode))
        val attestation = read(0) {
            obj {
                SafeParcelWriter.writeStringArray(this, 5, arrayOf("usb", "nfc"), false)
                // Field 40 is unknown to the attestation reader, so its size is used to skip it.
                SafeParcelWriter.writeLong(this, 40, 1)
                SafeParcelWriter.writeByteArray(this, 2, byteArrayOf(1, 2), false)
            }
        } as AuthenticatorAttestationResponse
        assertArrayEquals(arrayOf("usb", "nfc"), attestation.transports)
        assertArrayEquals(byteArrayOf(1, 2), attestation.keyHandle)
        // clientDataJSON was never written, so it keeps its null default.
        assertNull(attestation.clientDataJSON)
        // A field 5 whose header declares size 0 reads as null, not as an empty array.
        assertNull((read(0) { obj { writeInt(5) } } as AuthenticatorAttestationResponse).transports)
        // Type 8 yields a ClearCredentialStateResponse; its field 1 is read past without error.
        assertTrue(read(8) { obj { SafeParcelWriter.writeInt(this, 1, 5) } } is ClearCredentialStateResponse)
    }

    @Test
    fun malformedObjectsFail() {
        // A field running past its object's end, an object past the data, an int field of size 8.
        assertThrows(ParseException::class.java) { read(0) { obj { writeInt(8 shl 16 or 40) }; writeLong(0) } }
        // Cutting the last 4 bytes removes the boolean's value, so the object's declared size
        // points past the end of the parcel.
        assertThrows(ParseException::class.java) { read(6) { obj { SafeParcelWriter.writeBoolean(this, 1, true) }; setDataSize(dataSize() - 4) } }
        // Field 2 is read as an int; written by writeLong, its header declares size 8 and is
        // rejected.
        assertThrows(ParseException::class.java) { read(1) { obj { SafeParcelWriter.writeLong(this, 2, 9) } } }
    }

    @Test
    fun errorCodeIsABareIntAndAnUnknownOneFails() {
        // Type 2 reads no header, only one int, and 23 maps to ErrorCode.TIMEOUT_ERR.
        assertEquals(ErrorCode.TIMEOUT_ERR, read(2) { writeInt(23) })
        // An unknown code is reported as IllegalArgumentException with UnknownCodeException as its
        // cause.
        val e = assertThrows(IllegalArgumentException::class.java) { read(2) { writeInt(1234) } }
        assertTrue(e.cause is UnknownCodeException)
    }

    @Test
    fun newArrayMatchesTheType() {
        // The element class follows the type: 16 gives a GetCredentialRequest array and -1 gives a
        // MediaMetadataCompat array.
        assertEquals(GetCredentialRequest::class.java, MultiParcelCreator(16).newArray(2).javaClass.componentType)
        assertEquals(MediaMetadataCompat::class.java, MultiParcelCreator(-1).newArray(1).javaClass.componentType)
    }
}
