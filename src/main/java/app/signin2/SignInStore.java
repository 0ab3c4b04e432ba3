/*
 * Keeps one process-wide store over a private preferences file of sign-in data. `getInstance`
 * creates it lazily under a static lock, using the application context, and reads go through a
 * separate per-instance lock. The signed-in account is found in two steps: a default account id,
 * then the JSON stored under a key built from that id.
 */
package app.signin2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

import q6.i_2;

public class SignInStore
{
  public static final Lock LOCK = new ReentrantLock();
  public static SignInStore instance;
  public final SharedPreferences prefs;
  public final Lock prefsLock = new ReentrantLock();

  public SignInStore(Context context)
  {
    // Mode 0 is `Context.MODE_PRIVATE`.
    this.prefs = context.getSharedPreferences("com.google.android.gms.signin", 0);
  }

  /**
   * The static lock ensures that concurrent first calls create only one instance.
   */
  public static SignInStore getInstance(Context context)
  {
    i_2.i(context);
    LOCK.lock();
    try
    {
      if (instance == null) {
        instance = new SignInStore(context.getApplicationContext());
      }
      SignInStore localSignInStore = instance;
      return localSignInStore;
    }
    finally
    {
      LOCK.unlock();
    }
  }

  /**
   * Example: ("googleSignInAccount", "abc") gives "googleSignInAccount:abc".
   */
  public static final String buildKey(String prefix, String value)
  {
    return prefix + ":" + value;
  }

  public final String getFromPrefs(String key)
  {
    prefsLock.lock();
    try
    {
      // Returns null when the key is absent.
      key = this.prefs.getString(key, null);
      return key;
    }
    finally
    {
      prefsLock.unlock();
    }
  }

  /**
   * Returns null unless a non-empty default id and the JSON for that id are both stored and `E`
   * does not throw `JSONException`.
   */
  public GoogleSignInAccount getSignedInAccount()
  {
    String accountId = getFromPrefs("defaultGoogleSignInAccount");
    boolean empty = TextUtils.isEmpty(accountId);
    GoogleSignInAccount account = null;
    if (!empty)
    {
      String json = getFromPrefs(buildKey("googleSignInAccount", accountId));
      if (json != null)
      {
        try
        {
          account = GoogleSignInAccount.E(json);
        }
        catch (JSONException e)
        {
          // unreadable stored account is treated as signed out
        }
      }
    }
    return account;
  }
}
