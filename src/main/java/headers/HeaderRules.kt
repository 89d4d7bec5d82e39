package headers

import records.ReportRecord

object HeaderRules {
    /** A header name must be non-empty printable ASCII without spaces. */
    @JvmStatic
    fun checkName(name: String?) {
        require(!name.isNullOrEmpty()) { "name is empty" }
        for (i in name.indices) {
            val c = name[i]
            require(c in '\u0021'..'\u007e') { "Unexpected char ${c.code} at $i in header name: $name" }
        }
    }

    /** A header value may hold printable ASCII and tabs only. */
    @JvmStatic
    fun checkValue(value: String, name: String?) {
        for (i in value.indices) {
            val c = value[i]
            require(c == '\t' || c in '\u0020'..'\u007e') { "Unexpected char ${c.code} at $i in $name value" }
        }
    }

    /** Adds the header without checks; the value is trimmed. */
    @JvmStatic
    fun addLenient(record: ReportRecord, name: String?, value: String) {
        record.namesAndValues.add(name.toString())
        record.namesAndValues.add(value.trim())
    }
}
