package stats;

// Its class object is the lock around SequenceStore's read-and-increment.
public final class SequenceLock {

    private SequenceLock() {
    }
}
