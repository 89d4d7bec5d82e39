package collections;

/** The shared "no tags" value of a request. */
public final class EmptyTags {
    public static final EmptyTags INSTANCE = new EmptyTags();

    private EmptyTags() {
    }
}
