/*
 * Holds the URL string of one part, fixed at construction.
 */
package manifest

class Part(val url: String)
