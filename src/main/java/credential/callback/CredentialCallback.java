/*
 * Declares one result method for each identity-credential operation. Each method receives the
 * operation's Status together with that operation's own handle or response object.
 */
package credential.callback;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.identitycredentials.ClearCredentialStateResponse;
import com.google.android.gms.identitycredentials.CreateCredentialHandle;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.google.android.gms.identitycredentials.SignalCredentialStateResponse;

/** The results an identity-credential call hands back. */
public interface CredentialCallback {
    void onCreateCredential(Status status, CreateCredentialHandle handle);

    void onSignalState(Status status, SignalCredentialStateResponse response);

    void onClearState(Status status, ClearCredentialStateResponse response);

    void onGetCredential(Status status, PendingGetCredentialHandle handle);
}
