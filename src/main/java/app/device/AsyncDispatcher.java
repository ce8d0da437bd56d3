package app.device;

import java.util.concurrent.Executor;

import java9.util.concurrent.CompletableFuture;

/**
 * Runs the app's background tasks on one executor; each call returns a future that completes with
 * the task's value, or exceptionally with what the task threw.
 */
public final class AsyncDispatcher {

    /** A value computed in the background; it may throw. */
    public interface ThrowingSupplier<T> {
        T get() throws Exception;
    }

    /** Background work with no value; it may throw. */
    public interface ThrowingRunnable {
        void run() throws Exception;
    }

    /** A background request whose reply is the value. */
    public interface ValueTask<T> extends ThrowingSupplier<T> {
    }

    public final Executor executor;

    public AsyncDispatcher(Executor executor) {
        this.executor = executor;
    }

    public <T> CompletableFuture<T> supplyAsync(ThrowingSupplier<T> task) {
        CompletableFuture<T> future = new CompletableFuture<>();
        // The task runs on the executor's thread, and this call returns at once, before the task
        // starts or ends.
        executor.execute(() -> {
            try {
                future.complete(task.get());
            } catch (Throwable t) {
                future.completeExceptionally(t);
            }
        });
        return future;
    }

    public <T> CompletableFuture<T> supply(ThrowingSupplier<T> task) {
        return supplyAsync(task);
    }

    public <T> CompletableFuture<T> submit(ThrowingSupplier<T> task) {
        return supplyAsync(task);
    }

    public CompletableFuture<Void> runAsync(ThrowingRunnable task) {
        // A null value stands for Void, so work with no value shares supplyAsync's completion and
        // error handling.
        return supplyAsync(() -> {
            task.run();
            return null;
        });
    }

    public CompletableFuture<Void> execute(ThrowingRunnable task) {
        return runAsync(task);
    }
}
