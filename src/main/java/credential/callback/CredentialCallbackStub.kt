/*
 * Receives identity-credential results over Binder and forwards them through CallbackDispatcher to
 * one ResultCallback. The type decides which single kind of result an instance accepts: 0 takes
 * clear-state responses and 1 takes pending get-credential handles. Every other combination,
 * including any create or signal result, throws UnsupportedOperationException.
 */
package credential.callback

import binder.BinderStub
import com.google.android.gms.common.api.Status
import com.google.android.gms.identitycredentials.ClearCredentialStateResponse
import com.google.android.gms.identitycredentials.CreateCredentialHandle
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle
import com.google.android.gms.identitycredentials.SignalCredentialStateResponse
import shared.CallbackDispatcher
import completion.ResultCallback

class CredentialCallbackStub(
    val callback: ResultCallback<*>,
    val type: Int,
) : BinderStub(3), CredentialCallback {

    init {
        // Registers the interface descriptor so that incoming transactions naming it reach this
        // stub.
        attachInterface(this, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks")
    }

    override fun onCreateCredential(status: Status, handle: CreateCredentialHandle?) {
        throw UnsupportedOperationException()
    }

    override fun onSignalState(status: Status, response: SignalCredentialStateResponse?) {
        throw UnsupportedOperationException()
    }

    override fun onClearState(status: Status, response: ClearCredentialStateResponse?) {
        // Only type 0 delivers the status and response; every other type throws.
        when (type) {
            0 -> CallbackDispatcher.deliver(status, response, callback)
            else -> throw UnsupportedOperationException()
        }
    }

    override fun onGetCredential(status: Status, handle: PendingGetCredentialHandle?) {
        when (type) {
            1 -> CallbackDispatcher.deliver(status, handle, callback)
            else -> throw UnsupportedOperationException()
        }
    }
}
