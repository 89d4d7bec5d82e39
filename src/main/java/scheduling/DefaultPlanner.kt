/*
 * Groups an Executor, an EventRecordStore, a WorkPlanner and a SyncGuard as public, unchanging
 * fields of one object.
 */
package scheduling

import persistence.EventRecordStore
import sync.SyncGuard
import java.util.concurrent.Executor

class DefaultPlanner(
    @JvmField val executor: Executor,
    @JvmField val store: EventRecordStore,
    @JvmField val workPlanner: WorkPlanner,
    @JvmField val guard: SyncGuard,
)
