// Stand-in for androidx.credentials CredentialProviderPlayServicesImpl (the served credentials-play-services-auth 1.3.0 has no such R8 lambdas): its two R8 lambdas.
package androidx.credentials.playservices;

import kotlin.jvm.internal.Ref;

@SuppressWarnings({"unchecked", "rawtypes"})
public class CredentialProviderPlayServicesImpl {
    /** Hands the exception to the callback's onError. */
    public static void $r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I(u.e_2<?, ?> callback, Exception e) {
        ((u.e_2) callback).onError(e);
    }

    /** Hands the error held by the Ref to the callback's onError. */
    public static void $r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o(u.e_2<?, ?> callback, Ref.ObjectRef<?> error) {
        ((u.e_2) callback).onError(error.element);
    }
}
