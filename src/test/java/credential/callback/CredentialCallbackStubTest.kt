package credential.callback

import com.google.android.gms.common.api.Status
import com.google.android.gms.identitycredentials.ClearCredentialStateResponse
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle
import completion.ResultCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CredentialCallbackStubTest {
    class Recorder : ResultCallback<Any> {
        var got: Any? = null

        override fun setResult(result: Any?) {
            got = result
        }

        override fun setError(error: Exception) {
            got = error
        }
    }

    private val ok = Status(0, null)

    @Test
    fun deliversTheResultOfItsType() {
        val clear = Recorder()
        val response = ClearCredentialStateResponse()
        CredentialCallbackStub(clear, 0).onClearState(ok, response)
        assertSame(response, clear.got)
        val get = Recorder()
        CredentialCallbackStub(get, 1).onGetCredential(Status(13, "denied"), PendingGetCredentialHandle(null))
        assertEquals("13: denied", (get.got as Exception).message)
    }

    @Test
    fun rejectsOtherCallsAndAnswersItsDescriptor() {
        val stub = CredentialCallbackStub(Recorder(), 0)
        assertThrows(UnsupportedOperationException::class.java) { stub.onGetCredential(ok, null) }
        assertThrows(UnsupportedOperationException::class.java) { CredentialCallbackStub(Recorder(), 1).onClearState(ok, null) }
        assertThrows(UnsupportedOperationException::class.java) { stub.onCreateCredential(ok, null) }
        assertThrows(UnsupportedOperationException::class.java) { stub.onSignalState(ok, null) }
        assertSame(stub, stub.queryLocalInterface("com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks"))
    }
}
