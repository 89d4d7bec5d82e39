/*
 * Plain mutable holder of four optional strings and a timestamp that defaults to zero.
 */
package app.util

class SafeRecord {
    var id: String? = null
    var key: String? = null
    var value: String? = null
    var extra: String? = null
    var timestamp: Long = 0L
}
