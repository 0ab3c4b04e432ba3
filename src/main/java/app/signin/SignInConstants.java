/*
 * Declares the two sign-in Api registrations, each pairing a name with its builder and its own
 * ClientKey, plus the profile and email scopes.
 */
package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

/**
 * Constants for the SignIn api.
 */
public abstract class SignInConstants {
  public static final Api.ClientKey CLIENT_KEY =
      new Api.ClientKey();

  /**
   * This is a separate key instance from CLIENT_KEY, so the two APIs never share a key.
   */
  public static final Api.ClientKey CLIENT_KEY_INTERNAL =
      new Api.ClientKey();

  public static final Api.AbstractClientBuilder BUILDER = new SignInClientBuilder();

  public static final Api.AbstractClientBuilder INTERNAL_BUILDER = new SignInFallbackBuilder();

  public static final Scope PROFILE_SCOPE = new Scope("profile");

  public static final Scope EMAIL_SCOPE = new Scope("email");

  /**
   * The {@link Api} for sign in.
   */
  public static final Api API =
      new Api(
          "SignIn.API",
          BUILDER,
          CLIENT_KEY);

  /**
   * Built with INTERNAL_BUILDER, so building a client for it throws.
   */
  public static final Api INTERNAL_API =
      new Api(
          "SignIn.INTERNAL_API",
          INTERNAL_BUILDER,
          CLIENT_KEY_INTERNAL);
}
