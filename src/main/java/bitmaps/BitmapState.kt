package bitmaps

import media.ParsableBuffer

/** What the segments of one display set have given so far; sizes and positions are 0 until known. */
class BitmapState {
    @JvmField var planeWidth = 0
    @JvmField var planeHeight = 0
    @JvmField var bitmapX = 0
    @JvmField var bitmapY = 0
    @JvmField var bitmapWidth = 0
    @JvmField var bitmapHeight = 0
    @JvmField var hasPalette = false
    /** ARGB colours by palette index. */
    @JvmField val palette = IntArray(256)
    /** The run-length coded object data, sized by the first fragment. */
    @JvmField val buffer = ParsableBuffer()
}
