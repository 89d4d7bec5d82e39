/*
 * Rebuilds objects of thirty result types from a Parcel. The integer fixed at construction picks
 * the type, so one creator class can act as the CREATOR for many Parcelable types.
 * createFromParcel and newArray switch on that same value, so any one instance reads and allocates
 * a single type. Most branches decode the SafeParcel layout: an object header that yields an end
 * position, then a loop of field headers whose low 16 bits name the field, each field read or
 * skipped, then a check that reading stopped exactly at the end. The other branches hand the
 * parcel to a constructor or factory of the target type, or read one raw int. The only state is
 * the final type, so an instance can be shared across threads and calls.
 */
package parcel.creators;

import android.app.PendingIntent;
import android.media.MediaDescription;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import androidx.media3.common.DrmInitData;
import androidx.media3.common.Metadata;
import androidx.media3.common.StreamKey;
import androidx.media3.container.MdtaMetadataEntry;
import androidx.media3.container.Mp4LocationData;
import androidx.media3.container.Mp4TimestampData;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse;
import com.google.android.gms.fido.fido2.api.common.ErrorCode;
import com.google.android.gms.identitycredentials.ClearCreationOptionsResponse;
import com.google.android.gms.identitycredentials.ClearCredentialStateRequest;
import com.google.android.gms.identitycredentials.ClearCredentialStateResponse;
import com.google.android.gms.identitycredentials.ClearExportResponse;
import com.google.android.gms.identitycredentials.ClearRegistryResponse;
import com.google.android.gms.identitycredentials.CreateCredentialHandle;
import com.google.android.gms.identitycredentials.CreateCredentialResponse;
import com.google.android.gms.identitycredentials.CredentialOption;
import com.google.android.gms.identitycredentials.CredentialTransferCapabilities;
import com.google.android.gms.identitycredentials.ExportCredentialsToDeviceSetupResponse;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.identitycredentials.ImportCredentialsForDeviceSetupResponse;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.google.android.gms.identitycredentials.PendingImportCredentialsHandle;
import com.google.android.gms.identitycredentials.RegisterCreationOptionsResponse;
import com.google.android.gms.identitycredentials.RegisterExportResponse;
import com.google.android.gms.identitycredentials.RegistrationResponse;
import com.google.android.gms.identitycredentials.SignalCredentialStateResponse;

import java.util.ArrayList;

/** Parcelable.Creator shared by several types; {@code type} selects which one is built. */
public final class MultiParcelCreator implements Parcelable.Creator {
    /**
     * Selects the target type. Values 0 through 28 map to fixed types, and any other value,
     * negatives included, falls to MediaMetadataCompat in both methods. Being final, it cannot
     * change after construction, so newArray's element type stays consistent with what
     * createFromParcel returns.
     */
    public final int type;

    /**
     * No range check is made here, so an out-of-range type shows up only later, as
     * MediaMetadataCompat output and arrays.
     */
    public MultiParcelCreator(int type) {
        this.type = type;
    }

    /**
     * Reads one object from the parcel's current position and leaves the position just after that
     * object's bytes. The class of the result depends only on type. Exceptions from the reader
     * helpers or the target constructors propagate unchanged to the caller.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 0 -> {
                // validateObjectHeader reads the object header and returns the absolute position
                // where this object's bytes end. Every field read in this branch is bounded by
                // that position.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Absent fields stay null, so a parcel that lacks any of ids 2 to 5 still builds a
                // response, with null in that slot.
                byte[] field2 = null;
                byte[] field3 = null;
                byte[] field4 = null;
                String[] field5 = null;
                // Fields may arrive in any order. A repeated id overwrites the earlier value. Ids
                // 0, 1 and anything above 5 go to the default branch and are skipped by their
                // size.
                while (parcel.dataPosition() < end) {
                    // Example: header 0x00180002 gives field id 2 in the low half and a payload
                    // size of 24 bytes in the high half.
                    int header = parcel.readInt();
                    // the low 16 bits of the header hold the field id
                    switch ((char) header) {
                        case 2 -> field2 = SafeParcelReader.createByteArray(parcel, header);
                        case 3 -> field3 = SafeParcelReader.createByteArray(parcel, header);
                        case 4 -> field4 = SafeParcelReader.createByteArray(parcel, header);
                        case 5 -> {
                            // readSize returns the payload length and leaves the position at the
                            // payload start, which is recorded next as the base for the jump
                            // below.
                            int size = SafeParcelReader.readSize(parcel, header);
                            int dataPosition = parcel.dataPosition();
                            // A zero-length payload encodes a null array, so no read is attempted
                            // and the position is already past the field.
                            if (size == 0) {
                                field5 = null;
                            } else {
                                field5 = parcel.createStringArray();
                                // Jumping to start plus size puts the position at the field's end
                                // however many bytes createStringArray consumed. For example, a
                                // payload that starts at 100 with size 40 resumes at 140, ready
                                // for the next header.
                                parcel.setDataPosition(dataPosition + size);
                            }
                        }
                        // Skipping by declared size lets parcels with extra fields still decode,
                        // because the loop moves past bytes it does not understand.
                        default -> SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                // ensureAtEnd fails when the position is not exactly at end, which happens if a
                // field's declared size disagrees with what its reader consumed and the loop
                // overran.
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new AuthenticatorAttestationResponse(field2, field3, field4, field5);
            }
            case 1 -> {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String field3 = null;
                // Int fields default to 0 when their ids are absent.
                int field2 = 0;
                int field4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2 -> field2 = SafeParcelReader.readInt(parcel, header);
                        case 3 -> field3 = SafeParcelReader.createString(parcel, header);
                        case 4 -> field4 = SafeParcelReader.readInt(parcel, header);
                        default -> SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The string from id 3 is passed first, ahead of the ints from ids 2 and 4, so
                // argument order here does not follow id order.
                return new AuthenticatorErrorResponse(field3, field2, field4);
            }
            case 2 -> {
                // This branch has no object header or field headers: the value is one raw int, so
                // exactly four bytes are consumed.
                int code = parcel.readInt();
                try {
                    return ErrorCode.toErrorCode(code);
                } catch (UnknownCodeException e) {
                    // toErrorCode throws when the int matches no constant. The catch rethrows that
                    // as an unchecked IllegalArgumentException, and the original exception is kept
                    // as its cause.
                    throw new IllegalArgumentException(e);
                }
            }
            case 3 -> {
                // DrmInitData, Metadata and StreamKey read themselves through constructors that
                // take the Parcel, so their byte layout is defined by those classes and not here.
                return new DrmInitData(parcel);
            }
            case 4 -> {
                return new Metadata(parcel);
            }
            case 5 -> {
                return new StreamKey(parcel);
            }
            case 6 -> {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Field id 1 carries the only value. Without it, the response is built with false.
                boolean value = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Any id other than 1 is skipped by size, so extra fields do not break
                    // decoding.
                    if ((char) header != 1) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        value = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ClearCreationOptionsResponse(value);
            }
            case 7 -> {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // No fields are decoded, yet every field is still skipped so the position ends
                // after this object's bytes. Without the loop and end check, the parcel would be
                // left mid-object for whatever reads next.
                while (parcel.dataPosition() < end) {
                    SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ClearCredentialStateRequest();
            }
            case 8 -> {
                // Same field-less pattern as type 7: header, skip every field, end check.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ClearCredentialStateResponse();
            }
            case 9 -> {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Same single-boolean layout as type 6: id 1 is read and the rest are skipped.
                boolean value = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 1) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        value = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ClearExportResponse(value);
            }
            case 10 -> {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Again a single boolean at id 1, defaulting to false when the parcel omits it.
                boolean value = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 1) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        value = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ClearRegistryResponse(value);
            }
            case 11 -> {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Both nested objects are decoded through their CREATOR fields within the bounds
                // of the field's size. An absent id leaves null.
                PendingIntent pendingIntent = null;
                CreateCredentialResponse createCredentialResponse = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1 -> pendingIntent = SafeParcelReader.createParcelable(
                            parcel, header, PendingIntent.CREATOR);
                        case 2 -> createCredentialResponse = SafeParcelReader.createParcelable(
                            parcel, header, CreateCredentialResponse.CREATOR);
                        default -> SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new CreateCredentialHandle(pendingIntent, createCredentialResponse);
            }
            case 12 -> {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Both values default to null when their ids are missing.
                String text = null;
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1 -> text = SafeParcelReader.createString(parcel, header);
                        case 2 -> bundle = SafeParcelReader.createBundle(parcel, header);
                        default -> SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The Bundle from id 2 is passed before the string from id 1, the reverse of id
                // order.
                return new CreateCredentialResponse(bundle, text);
            }
            case 13 -> {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Ids 1, 5 and 6 start as an empty string rather than null, while ids 2 to 4 start
                // as null, so absent fields differ in what the constructor receives.
                String field1 = "";
                String field6 = field1;
                String field5 = field6;
                Bundle field2 = null;
                Bundle field3 = null;
                String field4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1 -> field1 = SafeParcelReader.createString(parcel, header);
                        case 2 -> field2 = SafeParcelReader.createBundle(parcel, header);
                        case 3 -> field3 = SafeParcelReader.createBundle(parcel, header);
                        case 4 -> field4 = SafeParcelReader.createString(parcel, header);
                        case 5 -> field5 = SafeParcelReader.createString(parcel, header);
                        case 6 -> field6 = SafeParcelReader.createString(parcel, header);
                        default -> SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order 1 to 6, unlike types 1 and 12.
                return new CredentialOption(field1, field2, field3, field4, field5, field6);
            }
            case 14 -> {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // A single Bundle at id 1, null when absent.
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 1) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bundle = SafeParcelReader.createBundle(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new CredentialTransferCapabilities(bundle);
            }
            case 15 -> {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Same one-Bundle layout as type 14.
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 1) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bundle = SafeParcelReader.createBundle(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ExportCredentialsToDeviceSetupResponse(bundle);
            }
            case 16 -> {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Raw ArrayList because createTypedList is given the CredentialOption CREATOR. An
                // absent id 1 leaves null, not an empty list.
                ArrayList arrayList = null;
                Bundle bundle = null;
                String text = null;
                ResultReceiver resultReceiver = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1 -> arrayList = SafeParcelReader.createTypedList(
                            parcel, header, CredentialOption.CREATOR);
                        case 2 -> bundle = SafeParcelReader.createBundle(parcel, header);
                        case 3 -> text = SafeParcelReader.createString(parcel, header);
                        // The ResultReceiver is rebuilt through its own CREATOR, read from within
                        // this field's bytes.
                        case 4 -> resultReceiver = SafeParcelReader.createParcelable(
                            parcel, header, ResultReceiver.CREATOR);
                        default -> SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order 1 to 4.
                return new GetCredentialRequest(arrayList, bundle, text, resultReceiver);
            }
            case 17 -> {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // One Bundle at id 1, null when absent.
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 1) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bundle = SafeParcelReader.createBundle(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ImportCredentialsForDeviceSetupResponse(bundle);
            }
            case 18 -> {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // One PendingIntent at id 1, read with PendingIntent.CREATOR, and null when
                // absent.
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 1) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        pendingIntent = SafeParcelReader.createParcelable(
                            parcel, header, PendingIntent.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new PendingGetCredentialHandle(pendingIntent);
            }
            case 19 -> {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Same single PendingIntent layout as type 18.
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 1) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        pendingIntent = SafeParcelReader.createParcelable(
                            parcel, header, PendingIntent.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new PendingImportCredentialsHandle(pendingIntent);
            }
            case 20 -> {
                // Field-less object: every field is skipped so the position still advances past
                // this object.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new RegisterCreationOptionsResponse();
            }
            case 21 -> {
                // Field-less, like type 20.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new RegisterExportResponse();
            }
            case 22 -> {
                // Field-less, like type 20.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new RegistrationResponse();
            }
            case 23 -> {
                // Field-less, like type 20.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new SignalCredentialStateResponse();
            }
            case 24 -> {
                // These types, like cases 3 to 5, read their own layout through a constructor that
                // takes the Parcel.
                return new MdtaMetadataEntry(parcel);
            }
            case 25 -> {
                return new Mp4LocationData(parcel);
            }
            case 26 -> {
                return new Mp4TimestampData(parcel);
            }
            case 27 -> {
                // MediaItem likewise reads its fields in its own constructor.
                return new MediaBrowserCompat.MediaItem(parcel);
            }
            case 28 -> {
                // The bytes are in the framework MediaDescription layout. They are read with that
                // class's CREATOR and then converted to the compat type by fromMediaDescription.
                return MediaDescriptionCompat.fromMediaDescription(MediaDescription.CREATOR.createFromParcel(parcel));
            }
            default -> {
                // Reached for type 29 and for any value outside 0 to 28, negatives included.
                return new MediaMetadataCompat(parcel);
            }
        }
    }

    /**
     * Returns an array of length i whose element type matches what createFromParcel builds for the
     * same type value. A negative i throws NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int i) {
        return switch (type) {
            case 0 -> new AuthenticatorAttestationResponse[i];
            case 1 -> new AuthenticatorErrorResponse[i];
            // Type 2 gets an ErrorCode array even though its createFromParcel branch reads a raw
            // int instead of a framed object.
            case 2 -> new ErrorCode[i];
            case 3 -> new DrmInitData[i];
            case 4 -> new Metadata[i];
            case 5 -> new StreamKey[i];
            case 6 -> new ClearCreationOptionsResponse[i];
            case 7 -> new ClearCredentialStateRequest[i];
            case 8 -> new ClearCredentialStateResponse[i];
            case 9 -> new ClearExportResponse[i];
            case 10 -> new ClearRegistryResponse[i];
            case 11 -> new CreateCredentialHandle[i];
            case 12 -> new CreateCredentialResponse[i];
            case 13 -> new CredentialOption[i];
            case 14 -> new CredentialTransferCapabilities[i];
            case 15 -> new ExportCredentialsToDeviceSetupResponse[i];
            case 16 -> new GetCredentialRequest[i];
            case 17 -> new ImportCredentialsForDeviceSetupResponse[i];
            case 18 -> new PendingGetCredentialHandle[i];
            case 19 -> new PendingImportCredentialsHandle[i];
            case 20 -> new RegisterCreationOptionsResponse[i];
            case 21 -> new RegisterExportResponse[i];
            case 22 -> new RegistrationResponse[i];
            case 23 -> new SignalCredentialStateResponse[i];
            case 24 -> new MdtaMetadataEntry[i];
            case 25 -> new Mp4LocationData[i];
            case 26 -> new Mp4TimestampData[i];
            case 27 -> new MediaBrowserCompat.MediaItem[i];
            case 28 -> new MediaDescriptionCompat[i];
            // The default mirrors createFromParcel's default, so both methods agree for
            // out-of-range type values.
            default -> new MediaMetadataCompat[i];
        };
    }
}
