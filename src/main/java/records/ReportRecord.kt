package records

/**
 * Kind 2 is a header list: names and values alternate in namesAndValues, in the order added.
 */
class ReportRecord(kind: Int) {
    @JvmField
    val namesAndValues = ArrayList<String>()

    /** Removes every value of the header, comparing names without case. */
    fun removeAll(name: String?) {
        var i = 0
        while (i < namesAndValues.size) {
            if (name.equals(namesAndValues[i], ignoreCase = true)) {
                namesAndValues.removeAt(i)
                namesAndValues.removeAt(i)
            } else {
                i += 2
            }
        }
    }
}
