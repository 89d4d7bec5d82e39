package app.util

import android.content.Context
import android.util.Base64
import java.security.SecureRandom

/** The device's identity, made once and kept in this app's preferences, so a later store finds the same one. */
class DeviceIdentityStore(context: Context) {
    private val prefs = context.getSharedPreferences("device_identity", Context.MODE_PRIVATE)

    var cachedId: String? = null

    fun load() {
        cachedId = prefs.getString(KEY, null)
    }

    /** Base64 of 16 random bytes (ending in a newline); null when it could not be kept. */
    fun generateId(): String? {
        val id = Base64.encodeToString(ByteArray(16).also { SecureRandom().nextBytes(it) }, Base64.DEFAULT)
        if (!prefs.edit().putString(KEY, id).commit()) {
            return null
        }
        cachedId = id
        return id
    }

    companion object {
        private const val KEY = "id"

        @JvmField
        val LOCK = Any()

        @Volatile
        @JvmStatic
        var instance: DeviceIdentityStore? = null
    }
}
