package app.onboarding;

import android.content.Context;

import compat.CompatActivity;

public abstract class BaseActivity extends CompatActivity {

  /**
   * Delegates only to the superclass; the base context is used unchanged.
   */
  @Override
  public void attachBaseContext(Context newBase) {
    super.attachBaseContext(newBase);
  }
}
