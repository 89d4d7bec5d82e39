package events

/** Marks a listener that may be added to a session dispatcher. */
interface SessionListener
