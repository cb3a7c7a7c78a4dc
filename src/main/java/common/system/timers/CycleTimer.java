/*
 * Repeats the subclass's run() every duration through a Handler: the constructor posts the first
 * run and each run posts the next one. This continues until cancel() removes the pending post and
 * sets the scheduled time to 0.
 */
package common.system.timers;

import mindroid.os.Handler;

public abstract class CycleTimer implements Runnable {

  private final Handler handler = new Handler();

  private long scheduledExecutionTime;

  private final long durationInMilis;

  private final Runnable proxiedRunnable = new Runnable() {
    @Override
    public void run() {
      // Posting the next run before run() lets run() call cancel() to stop the following cycle.
      scheduleNextCut();
      CycleTimer.this.run();
    }
  };

  public CycleTimer(long durationInMilis) {
    this.durationInMilis = durationInMilis;
    scheduleNextCut();
  }

  public void cancel() {
    scheduledExecutionTime = 0;
    handler.removeCallbacks(proxiedRunnable);
  }

  public long scheduledExecutionTime() {
    return scheduledExecutionTime;
  }

  private void scheduleNextCut() {
    scheduledExecutionTime = System.currentTimeMillis() + durationInMilis;
    handler.postDelayed(proxiedRunnable, durationInMilis);
  }
}
