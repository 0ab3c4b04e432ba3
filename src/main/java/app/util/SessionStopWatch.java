package app.util;

import android.os.SystemClock;

/**
 * This can measure a span of time to the duration given in milliseconds.  It can also be used to stop the counting for
 * a duration specified in the elapsedRealtime domain, eg. SystemClock.elapsedRealtime.
 *
 */
public class SessionStopWatch {
	/**
	 * Times use SystemClock.elapsedRealtime, which keeps counting during device sleep.
	 */
	public boolean running;
	public long startTime;
	public long elapsedTime;
	public long stopTime;
	public final String name;

	public SessionStopWatch(String name) {
		this.name = name;
		stopTime = 0L;
		startTime = 0L;
		elapsedTime = 0L;
	}

	/**
	 * @return the number of milliseconds that have been collected with the stopwatch.
	 */
	public long elapsedMillis() {
		long elapsed;
		if (running) {
			elapsed = SystemClock.elapsedRealtime() - startTime + elapsedTime;
		} else {
			elapsed = elapsedTime;
		}
		return elapsed;
	}

	/**
	 * Call this to stop the stop watch. This will be forgotten, when this stop watch is reset
	 *
	 * @param elapsedRealtime how long, in milliseconds from now, the pause lasts
	 */
	public void pauseFor(long elapsedRealtime) {
		if (running) {
			running = false;
			stopTime = SystemClock.elapsedRealtime() + elapsedRealtime;
			elapsedTime = elapsedTime + (stopTime - startTime);
		}
	}

	public void reset() {
		running = false;
		elapsedTime = 0L;
		stopTime = 0L;
	}

	public SessionStopWatch start() {
		if (!running) {
			running = true;

			// If the pause has not run out yet, take back the part of it that has not passed
			long now = SystemClock.elapsedRealtime();
			startTime = now;

			// Restarting at 3200 in that example takes back 3500 - 3200 = 300, leaving 2200.
			if (stopTime > now) {
				long duration = stopTime - startTime;
				elapsedTime = elapsedTime - duration;
			}

			stopTime = 0L;
		}
		return this;
	}

	@Override
	public String toString() {
		return "SessionStopWatch{tStart=" + this.startTime + ", isRunning=" + this.running + ", duration=" + this.elapsedTime + ", name='" + this.name + '\'' + '}';
	}
}
