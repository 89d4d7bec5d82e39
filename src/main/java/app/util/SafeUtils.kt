/*
 * Static helpers called from Java: building a timestamped record around the device identity,
 * storage and throwable compatibility checks, index precondition messages, parcel and file stream
 * adapters, and request copies. Most methods stand alone. loadOrCreateRecord is the only one that
 * takes a lock: it holds lock while it lazily creates the shared DeviceIdentityStore and asks it
 * for an identity.
 */
package app.util

import http.Request
import body.BodyWrapper
import shared.UuidProvider
import textutil.TextChecks
import stream.FileSource
import stream.Source
import stream.SourceAdapter
import stream.Util
import media.Uris
import fetch.FetchRequest
import text.Formatter
import android.content.Context
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import manifest.DownloadConfig
import manifest.Part
import manifest.RequestSpec
import reflect.Reflection
import platform.Platform
import collect.Transfers
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.Collections
import java.util.zip.Adler32

object SafeUtils {
    /**
     * Monitor held for the whole of loadOrCreateRecord, so only one caller at a time can create
     * the store or read its identity through this method.
     */
    @JvmField
    val lock = Any()

    @JvmField
    var cachedRecord: SafeRecord? = null

    @JvmStatic
    fun loadOrCreateRecord(context: Context?): SafeRecord? {
        // A null context returns null before any locking, so no store is created.
        if (context == null) {
            return null
        }

        synchronized(lock) {
            // Double-checked creation: the second null check under DeviceIdentityStore.LOCK stops
            // two threads from each building a store. load() runs once, right after the new store
            // is assigned to instance.
            if (DeviceIdentityStore.instance == null) {
                synchronized(DeviceIdentityStore.LOCK) {
                    if (DeviceIdentityStore.instance == null) {
                        val newStore = DeviceIdentityStore(context)
                        DeviceIdentityStore.instance = newStore
                        newStore.load()
                    }
                }
            }
            val store = DeviceIdentityStore.instance!!
            // Reads the cached identity under the store's own monitor and falls back to
            // generateId() when none is cached.
            var identity = synchronized(store) {
                store.cachedId ?: store.generateId()
            }
            if (TextChecks.isNullOrEmpty(identity)) {
                return null
            }
            // Drops only one trailing newline, so "abc\n" becomes "abc" and "abc\n\n" becomes
            // "abc\n".
            if (identity != null && identity.endsWith("\n")) {
                identity = identity.substring(0, identity.length - 1)
            }
            // The finished record carries the current time, a fresh UUID used as both id and key,
            // an empty extra and the trimmed identity as value.
            return SafeRecord().apply {
                id = ""
                extra = ""
                key = ""
                value = ""
                timestamp = 0L
                timestamp = System.currentTimeMillis()
                id = UuidProvider.generate()
                key = id
                extra = ""
                value = identity
                checksum(this)
            }
        }
    }

    // Computes an Adler-32 checksum over the record fields; the value is discarded.
    @JvmStatic
    fun checksum(record: SafeRecord) {
        val sourceText = buildString {
            append(record.value)
            append(record.key)
            append(record.timestamp)
            append(record.extra)
            append(record.id)
        }
        // An empty concatenation skips the Adler-32 update entirely.
        if (!TextChecks.isNullOrEmpty(sourceText)) {
            val checksum = Adler32().apply { reset() }
            checksum.update(sourceText.toByteArray())
            checksum.value
        }
    }

    @JvmStatic
    fun isExternalStorageReady(): Boolean {
        val state = Environment.getExternalStorageState()
        // Read-only media counts as ready, just as writable media does.
        return (state != null && state.isNotEmpty() && ("mounted" == state || "mounted_ro" == state)) &&
            Environment.getExternalStorageDirectory() != null
    }

    @JvmStatic
    fun addSuppressedCompat(dest: Throwable, exception: Throwable) {
        // Throwable.addSuppressed rejects self-suppression with IllegalArgumentException, so
        // passing the same object does nothing.
        if (dest !== exception) {
            val platformSdk = Platform.sdkVersion
            // An unknown SDK level is treated as new enough for the direct call. On older levels
            // the reflective method is used only if it was found; otherwise the exception is not
            // recorded.
            if (platformSdk == null || platformSdk >= 19) {
                dest.addSuppressed(exception)
            } else {
                Reflection.addSuppressedMethod?.invoke(dest, exception)
            }
        }
    }

    /**
     * Builds only the message text, except that a negative size throws. For example, index 5 with
     * size 3 gives "index (5) must not be greater than size (3)".
     */
    @JvmStatic
    fun badElementIndex(description: String, index: Int, size: Int): String {
        return when {
            index < 0 -> Formatter.format("%s (%s) must not be negative", description, index)
            size < 0 -> throw IllegalArgumentException("negative size: " + size)
            else -> Formatter.format("%s (%s) must not be greater than size (%s)", description, index, size)
        }
    }

    @JvmStatic
    fun buffer(source: Source): SourceAdapter = SourceAdapter(source)

    @JvmStatic
    fun buildDownloadRequest(request: RequestSpec, baseUrl: String, part: DownloadConfig, limit: Int): FetchRequest {
        val headers = Collections.emptyMap<String, String>()
        val uri = Uris.resolve(baseUrl, part.baseUri)
        val rangeStart = part.rangeStart
        val rangeEnd = part.rangeEnd
        // Without a file name, the first part's URL resolved against the config base URI is used,
        // so this path needs at least one part.
        val fileName = request.fileName() ?: Uris.resolve((request.parts[0] as Part).url, part.baseUri).toString()
        Uris.requireSet(uri, "The uri must be set.")
        return FetchRequest(uri, 1, null, Transfers.defaultHeaders, rangeStart, rangeEnd, fileName, limit)
    }

    /**
     * The template receives value as its only argument.
     */
    @JvmStatic
    fun checkArgument(value: Long, template: String, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(Formatter.format(template, value))
        }
    }

    @JvmStatic
    fun checkElementIndex(index: Int, size: Int) {
        // The valid range is 0 until size. With a negative size and a non-negative index, an
        // IllegalArgumentException such as "negative size: -1" escapes instead of an
        // IndexOutOfBoundsException.
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException(
                when {
                    index < 0 -> Formatter.format("%s (%s) must not be negative", "index", index)
                    size < 0 -> throw IllegalArgumentException("negative size: " + size)
                    else -> Formatter.format("%s (%s) must be less than size (%s)", "index", index, size)
                },
            )
        }
    }

    @JvmStatic
    fun checkPositionIndex(index: Int, size: Int) {
        // Unlike element indexes, an index equal to size is allowed: for size 3, index 3 passes
        // and index 4 fails.
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(
                badElementIndex(
                    "index",
                    index,
                    size,
                ),
            )
        }
    }

    @JvmStatic
    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        if (start < 0 || end < start || end > size) {
            // The start index is checked first, then the end index. Only when both lie within
            // 0..size is the order itself reported: start 2, end 1, size 5 gives "end index (1)
            // must not be less than start index (2)".
            throw IndexOutOfBoundsException(
                if (start < 0 || start > size) {
                    badElementIndex("start index", start, size)
                } else if (end < 0 || end > size) {
                    badElementIndex("end index", end, size)
                } else {
                    Formatter.format("end index (%s) must not be less than start index (%s)", end, start)
                },
            )
        }
    }

    @JvmStatic
    fun unmarshal(data: ByteArray, creator: Parcelable.Creator<*>): SafeParcelable {
        Preconditions.checkNotNull(creator)
        val parcel = Parcel.obtain()
        parcel.unmarshall(data, 0, data.size)
        // unmarshall leaves the read position at the end of the data, so it is rewound before the
        // creator reads.
        parcel.setDataPosition(0)
        val result = creator.createFromParcel(parcel) as SafeParcelable
        parcel.recycle()
        return result
    }

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun openFileStream(file: File): FileSource {
        val stream = FileInputStream(file)
        return FileSource(stream, Util.DEFAULT_CHARSET)
    }

    @JvmStatic
    fun copyWithBody(request: Request): Request {
        val builder = request.builder()
        val originalBody = request.body
        // The copy's body keeps only the original media type and content length, wrapped in
        // BodyWrapper.
        builder.body = BodyWrapper(originalBody.mediaType(), originalBody.contentLength())
        return builder.build()
    }
}
