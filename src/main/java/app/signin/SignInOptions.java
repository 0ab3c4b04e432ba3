/*
 * Immutable bundle of sign-in options, used as the options object for the sign-in API. equals and
 * hashCode both cover all nine stored fields and nothing else.
 */
package app.signin;

import com.google.android.gms.common.api.Api;

import q6.h_2;

/**
 * Optional parameters for sign in.
 */
public final class SignInOptions implements Api.d_2 {

    /**
     * All four flags are false, and every string, time and extras argument is null.
     */
    public static final SignInOptions DEFAULT = new SignInOptions(false,
            false,
            null,
            false,
            null,
            null,
            false,
            null,
            null,
            null);

    public final boolean requestEmail;
    public final boolean idTokenRequested;
    public final boolean serverAuthRequested;
    public final boolean forceCodeRefresh;
    public final String serverClientId;
    public final String hostedDomain;
    public final String accountName;
    /**
     * Boxed Longs, so a time can be absent, as in DEFAULT.
     */
    public final Long expirationTime;
    public final Long sessionTimeout;

    /**
     * Parameters interleave flags and strings in an order unlike the fields, e.g. serverClientId
     * is third and serverAuthRequested fourth, so callers passing by position must match this
     * order.
     */
    public SignInOptions(boolean requestEmail, boolean idTokenRequested,
                          String serverClientId, boolean serverAuthRequested,
                          String hostedDomain, String accountName, boolean forceCodeRefresh,
                          Long expirationTime, Long sessionTimeout,
                          SignInOptionsExtras map) {

        // The extras argument is ignored; every other option is stored.
    	this.requestEmail = requestEmail;
    	this.idTokenRequested = idTokenRequested;
    	this.serverClientId = serverClientId;
    	this.serverAuthRequested = serverAuthRequested;
        this.hostedDomain = hostedDomain;
        this.accountName = accountName;
        this.forceCodeRefresh = forceCodeRefresh;
        this.expirationTime = expirationTime;
        this.sessionTimeout = sessionTimeout;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this){
            return true;
        }

        // instanceof is false for null, so equals(null) returns false before any field is read.
        if (!(other instanceof SignInOptions)){
            return false;
        }

        SignInOptions that = (SignInOptions)other;

        // Flags compare with ==, while the five object fields, any of which may be null, go
        // through h_2.a.
        return (idTokenRequested == that.idTokenRequested
                && forceCodeRefresh == that.forceCodeRefresh
                && serverAuthRequested == that.serverAuthRequested
                && requestEmail  == that.requestEmail

                && h_2.a(expirationTime, that.expirationTime)
                && h_2.a(sessionTimeout, that.sessionTimeout)
                && h_2.a(accountName, that.accountName)
                && h_2.a(serverClientId, that.serverClientId)
                && h_2.a(hostedDomain, that.hostedDomain)

        );
    }

    @Override
    public final int hashCode() {
        // Covers the same nine fields as equals, so two options that are equal field by field feed
        // identical values here.
        return h_2.b(
                requestEmail,
                idTokenRequested,
                serverClientId,
                serverAuthRequested,
                forceCodeRefresh,
                hostedDomain,
                accountName,
                expirationTime,
                sessionTimeout
        );
    }
}
