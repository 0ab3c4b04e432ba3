/*
 * Implements RequestConfig.RequestSigner without declaring any members of its own.
 */
package app.onboarding;

import app.remote.RequestConfig;

public final class EmptyCallback implements RequestConfig.RequestSigner {
}
