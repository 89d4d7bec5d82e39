/*
 * Memberless options type; CueParser.decodeFrames accepts one, possibly null.
 */
package subtitle

class ParseOptions
