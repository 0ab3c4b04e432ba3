/*
 * Backs SignInConstants.INTERNAL_API: buildClient passes the options to
 * android.support.v4.media.session.c_2.a and then throws.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Builder registered for the SignIn.INTERNAL_API; it never builds a client.
 */
public final class SignInFallbackBuilder extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client buildClient(
      Context context,
      Looper looper,
      q6.c_2 clientSettings,
      Object apiOptions,
      GoogleApiClient.ConnectionCallbacks connectedListener,
      GoogleApiClient.OnConnectionFailedListener failedListener) {
      android.support.v4.media.session.c_2.a(apiOptions);
      int ignored = k7.a_2.M;
      // throw null raises a NullPointerException, so any caller asking for a client gets that
      // exception.
      throw null;
  }
}
