// Stand-in for com.google.android.gms.common.api.Result (Google Play services base), not used from a registry here.
package com.google.android.gms.common.api;

/**
 * The result of a call, with its status.
 */
public interface Result {
    Status getStatus();
}
