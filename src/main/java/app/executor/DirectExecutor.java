/*
 * Runs each task at once on the calling thread, so any exception the task throws goes straight to
 * the caller.
 */
package app.executor;

import java.util.concurrent.Executor;

final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    private DirectExecutor() {
    }

    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
