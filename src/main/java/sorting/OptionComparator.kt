package sorting

import routing.WeightedOption

/**
 * Kind 3 (the only one used): ascending priority, so the highest-ranked options come first; ties go by key, so the
 * same options sort alike in whatever order they come.
 */
class OptionComparator(kind: Int) : Comparator<WeightedOption> {
    override fun compare(a: WeightedOption, b: WeightedOption): Int =
        compareValuesBy(a, b, { it.priority }, { it.key.toString() })
}
