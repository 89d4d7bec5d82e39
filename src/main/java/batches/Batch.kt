package batches

/** Kind 0: the calls a dispatcher promoted in one step. */
class Batch(kind: Int, @JvmField val items: List<Any?>)
