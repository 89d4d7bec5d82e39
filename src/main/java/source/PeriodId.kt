package source

/** Names one period of a media source; compared by identity. */
class PeriodId
