package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared executors for the client.
 */
public abstract class ClientExecutors {

  /**
   * Pool with two core threads that grows on demand and drops idle extra threads after ten
   * seconds.
   */
  public static final ThreadPoolExecutor DEFAULT_EXECUTOR =
      new ThreadPoolExecutor(
          /* corePoolSize= */ 2,
          /* maximumPoolSize= */ Integer.MAX_VALUE,
          /* keepAliveTime= */ 10L,
          /* unit= */ TimeUnit.SECONDS,
          /* workQueue= */ new SynchronousQueue<>(),
          /* threadFactory= */ new NamedThreadFactory("ClientDefault"));

  /** Single-threaded executor. */
  public static final ExecutorService SINGLE_EXECUTOR =
      Executors.newSingleThreadExecutor(new NamedThreadFactory("ClientSingle"));
}
