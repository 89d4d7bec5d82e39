package platform

object Platform {
    /** Android's SDK_INT, or null off Android. */
    @JvmField
    val sdkVersion: Int? =
        try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").getInt(null)
        } catch (e: ReflectiveOperationException) {
            null
        }
}
