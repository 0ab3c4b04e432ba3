package app.balance;

import androidx.lifecycle.f0_2;
import androidx.lifecycle.q_2;

public class BalanceViewModel extends f0_2 {
  public q_2 enabled = new q_2();
  public q_2 balance = new q_2();

  public int toProgress(float volume, int maxProgressValue) {
    // This truncates: 0.5 with max 100 gives 50.
    return (int)(volume * maxProgressValue);
  }

  /**
   * This maps 0..1 onto -10..10, truncating toward zero: 0.26 gives -4.8, shown as -4.
   */
  public int toDisplayBalance(float volume) {
    return (int)(10f * 2f * volume - 10f);
  }

  public q_2 getBalance() {
    return balance;
  }

  public q_2 getEnabled() {
    return enabled;
  }

  public float fromProgress(int progress, int max) {
    return progress / (float) max;
  }
}
