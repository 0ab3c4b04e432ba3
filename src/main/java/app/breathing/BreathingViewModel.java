/*
 * Times a breathing session between start and end calls and, on end, hands the current date and
 * the measured duration to a background use case built on the sound repository.
 */
package app.breathing;

import androidx.lifecycle.ViewModel;

import app.executor.PooledRunner;
import app.repository2.SoundRepository;
import app.tasks.BackgroundTask;
import app.tasks.ScheduleUseCase;

import java.util.Date;

public class BreathingViewModel extends ViewModel {

	public final SoundRepository tracker;
	public SessionTimer timer = new SessionTimer();

	public BreathingViewModel(SoundRepository tracker) {
		this.tracker = tracker;
	}

	public void endSession() {
		BackgroundTask recordBreathSession = new ScheduleUseCase(PooledRunner.getInstance(), tracker);
		long duration = timer.stop(currentTimeMillis());
		recordBreathSession.setInput(ScheduleUseCase.Params.of(new Date(), duration));
		recordBreathSession.execute();
	}

	public final long currentTimeMillis() {
		return new Date().getTime();
	}

	public void startSession() {
		timer.start(currentTimeMillis());
	}

	public static class SessionTimer {
		public long startTime = 0;
		public boolean running = false;

		/**
		 * Stopping clears the start time and the running flag, so the next start begins a new
		 * measurement.
		 */
		public long stop(long currentTimeMillis) {
			long duration = currentTimeMillis - startTime;
			startTime = 0;
			running = false;
			return duration;
		}

		public void start(long timeMillis) {
			// Only the first start after a stop sets the start time, so start(1000), start(5000),
			// stop(9000) returns 8000.
			if (!running) {
				startTime = timeMillis;
			}
			running = true;
		}
	}
}
