/*
 * Memberless interface; DefaultPlanner keeps one in its guard field.
 */
package sync

interface SyncGuard
