package text

object Formatter {
    /** Puts each argument in place of the next "%s"; arguments left over are appended in square brackets. */
    @JvmStatic
    fun format(template: String, vararg args: Any?): String {
        val out = StringBuilder()
        var start = 0
        var used = 0
        while (used < args.size) {
            val at = template.indexOf("%s", start)
            if (at < 0) {
                break
            }
            out.append(template, start, at).append(args[used++])
            start = at + 2
        }
        out.append(template, start, template.length)
        if (used < args.size) {
            out.append(args.drop(used).joinToString(", ", " [", "]"))
        }
        return out.toString()
    }
}
