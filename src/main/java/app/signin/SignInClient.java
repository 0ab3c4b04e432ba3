package app.signin;

import com.google.android.gms.common.api.Api;

/**
 * Client of the sign-in API.
 */
public interface SignInClient extends Api.Client {
  void registerCallbacks(k7.e_2 callbacks);
  void signIn();
}
