package source

/** What a load carries; f and g are its media start and end times in milliseconds. */
class LoadData(
    @JvmField val type: Int,
    @JvmField val trackType: Int,
    @JvmField val format: Any?,
    @JvmField val reason: Int,
    @JvmField val data: Any?,
    @JvmField val f: Long,
    @JvmField val g: Long,
)
