/*
 * Memberless class, passed, possibly null, to listeners with load events.
 */
package source

class LoadInfo
