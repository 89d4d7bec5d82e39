package http

/** An outgoing request: its url and body. */
class Request(val url: String, val body: Body) {
    fun builder(): Builder = Builder(url, body)

    class Builder(var url: String, var body: Body) {
        fun build(): Request = Request(url, body)
    }

    interface Body {
        fun mediaType(): String?

        fun contentLength(): Long
    }
}
