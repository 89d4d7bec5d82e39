/*
 * Drives CredentialCallbackStub as a Binder. transact builds a parcel laid out like an incoming
 * callback call and sends it through the stub's own transact, so unparcelling and dispatch are
 * tested together. The second constructor argument picks the one callback the stub serves: a
 * matching call hands a result or an error to the ResultCallback, and the other calls tested are
 * rejected.
 */
package credential.callback

import android.os.Parcel
import com.google.android.gms.common.api.Status
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle
import completion.ResultCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import parcel.creators.obj

@RunWith(RobolectricTestRunner::class)
class CredentialCallbackStubTest {
    /**
     * Keeps whatever the stub delivered last, result or error, in got.
     */
    class Recorder : ResultCallback<Any> {
        var got: Any? = null

        override fun setResult(result: Any?) {
            got = result
        }

        override fun setError(error: Exception) {
            got = error
        }
    }

    /**
     * Status code 0 with no message, used as the success status.
     */
    private val ok = Status(0, null)

    /** Sends a result as Play services does: the token, then the status and the response, each after a 1. */
    private fun transact(stub: CredentialCallbackStub, code: Int, status: Status): Boolean {
        val data = Parcel.obtain()
        // The token comes first, matching the descriptor the stub answers in queryLocalInterface.
        data.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks")
        data.writeInt(1)
        status.writeToParcel(data, 0)
        data.writeInt(1)
        // The response is an empty header-format object, so all its fields keep their defaults.
        data.obj {}
        // Rewound so the stub reads from the start.
        data.setDataPosition(0)
        // No reply parcel is passed, so only the return value shows whether the code was handled.
        return stub.transact(code, data, null, 0)
    }

    @Test
    fun resultsSentThroughItsBinderReachTheCallback() {
        val get = Recorder()
        // Type 1 with code 1 delivers the response as a PendingGetCredentialHandle.
        assertTrue(transact(CredentialCallbackStub(get, 1), 1, ok))
        assertTrue(get.got is PendingGetCredentialHandle)
        val clear = Recorder()
        // Type 0 with code 9 and a failing status delivers an exception whose message joins the
        // status code and message, giving "13: denied".
        assertTrue(transact(CredentialCallbackStub(clear, 0), 9, Status(13, "denied")))
        assertEquals("13: denied", (clear.got as Exception).message)
    }

    @Test
    fun rejectsOtherCallsAndAnswersItsDescriptor() {
        val stub = CredentialCallbackStub(Recorder(), 0)
        assertThrows(UnsupportedOperationException::class.java) { stub.onGetCredential(ok, null) }
        assertThrows(UnsupportedOperationException::class.java) { CredentialCallbackStub(Recorder(), 1).onClearState(ok, null) }
        assertThrows(UnsupportedOperationException::class.java) { stub.onCreateCredential(ok, null) }
        assertThrows(UnsupportedOperationException::class.java) { stub.onSignalState(ok, null) }
        // An unknown transaction code is not handled, so transact returns false.
        assertFalse(transact(stub, 2, ok))
        // As with any in-process Binder, the matching descriptor returns the stub itself.
        assertSame(stub, stub.queryLocalInterface("com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks"))
    }
}
