/*
 * Holds an optional base URI and the start and end of a range.
 */
package manifest

class DownloadConfig(val baseUri: String?, val rangeStart: Long, val rangeEnd: Long)
