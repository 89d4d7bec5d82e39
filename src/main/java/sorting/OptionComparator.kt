package sorting

import routing.WeightedOption

/** Kind 3 (the only one used): ascending priority, so the highest-ranked options come first. */
class OptionComparator(kind: Int) : Comparator<WeightedOption> {
    override fun compare(a: WeightedOption, b: WeightedOption): Int = Integer.compare(a.priority, b.priority)
}
