package lock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A fixed pool of worker threads on which LOCK_JNI builds and writes its RS485 packets. The pool
 * is shared: the first getThreadPool call fixes its size.
 */
public class ThreadPool {

    private static ThreadPool threadPool;
    private final ExecutorService executor;

    private ThreadPool(int count) {
        executor = Executors.newFixedThreadPool(count);
    }

    public static synchronized ThreadPool getThreadPool(int count) {
        if (threadPool == null) {
            threadPool = new ThreadPool(count);
        }
        return threadPool;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
