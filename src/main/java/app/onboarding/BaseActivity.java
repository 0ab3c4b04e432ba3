/*
 * Abstract AppCompat activity base whose attachBaseContext override passes the new base context
 * straight to the superclass, unchanged.
 */
package app.onboarding;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

  @Override
  public void attachBaseContext(Context newBase) {
    super.attachBaseContext(newBase);
  }
}
