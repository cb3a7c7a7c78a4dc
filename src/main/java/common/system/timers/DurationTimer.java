/*
 * Runs the subclass's run() once, the given milliseconds after construction, through a Handler.
 * scheduledExecutionTime holds the due wall-clock time until the run fires or cancel() is called,
 * and then reads 0.
 */
package common.system.timers;

import mindroid.os.Handler;

public abstract class DurationTimer implements Runnable {

  private final Handler handler = new Handler();

  private long scheduledExecutionTime = 0;

  private final Runnable proxiedRunnable = new Runnable() {
    @Override
    public void run() {
      // Cleared before run(), so run() already sees no pending execution.
      scheduledExecutionTime = 0;
      DurationTimer.this.run();
    }
  };

  public DurationTimer(long durationInMilis) {
    scheduledExecutionTime = System.currentTimeMillis() + durationInMilis;
    handler.postDelayed(proxiedRunnable, durationInMilis);
  }

  public void cancel() {
    scheduledExecutionTime = 0;
    handler.removeCallbacks(proxiedRunnable);
  }

  public long scheduledExecutionTime() {
    return scheduledExecutionTime;
  }
}
