// Stand-in for com.google.android.gms.common.api.Api (Google Play services base), not used from a registry here.
package com.google.android.gms.common.api;

/**
 * One API that a GoogleApiClient can be built for.
 */
public final class Api<O> {
}
