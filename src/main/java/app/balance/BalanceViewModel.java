/*
 * Holds the dialog's starting volume and playing state as untyped LiveData, and converts among
 * volume (0 to 1), slider progress and a -10 to 10 display scale.
 */
package app.balance;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class BalanceViewModel extends ViewModel {
  public MutableLiveData enabled = new MutableLiveData();
  public MutableLiveData balance = new MutableLiveData();

  public int toProgress(float volume, int maxProgressValue) {
    return (int)(volume * maxProgressValue);
  }

  public int toDisplayBalance(float volume) {
    // Truncates toward zero: 0 shows as -10, 0.5 as 0, 1 as 10, and 0.26 (-4.8) as -4.
    return (int)(10f * 2f * volume - 10f);
  }

  public MutableLiveData getBalance() {
    return balance;
  }

  public MutableLiveData getEnabled() {
    return enabled;
  }

  public float fromProgress(int progress, int max) {
    return progress / (float) max;
  }
}
