/*
 * Memberless interface; DefaultPlanner keeps one in its store field.
 */
package persistence

interface EventRecordStore
