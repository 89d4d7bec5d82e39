// Stand-in for an R8-renamed task-queue helper (not served): b queues a named task.
package D4;

import java.util.concurrent.Executor;

public final class c_2 {
    public static void b(Executor queue, String name, j4.a_2 task) {
        queue.execute(task::a);
    }
}
