// Stand-in for Google Play services' SafeParcelable (not served): a Parcelable written in the field-header format.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
}
