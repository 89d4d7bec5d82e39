/*
 * Holds one integer, length, fixed at construction.
 */
package source

class GroupArray(@JvmField val length: Int)
