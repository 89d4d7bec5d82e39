package routing

/** An option to choose: a lower priority value ranks higher, weight sets its share within its rank. */
class WeightedOption(@JvmField val key: Any?, @JvmField val priority: Int, @JvmField val weight: Int)
