package logging

/**
 * Marker interface with no members; implementers declare nothing beyond the type.
 */
interface Tracer
