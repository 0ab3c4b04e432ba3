/*
 * Creates the client for SignInConstants.API: buildClient passes the context, looper, settings and
 * both listeners to a new k7.a_2 and returns it.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Builds the client for the SignIn.API.
 */
public final class SignInClientBuilder extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client buildClient(
      Context context,
      Looper looper,
      q6.c_2 clientSettings,
      Object apiOptions,
      GoogleApiClient.ConnectionCallbacks connectedListener,
      GoogleApiClient.OnConnectionFailedListener failedListener) {
      SignInOptions signInOptions = (SignInOptions) apiOptions;
      // The settings are passed twice, once as given and once through k7.a_2.l0.
      return new k7.a_2(context, looper, true, clientSettings,
              k7.a_2.l0(clientSettings),
              connectedListener, failedListener);
  }
}
