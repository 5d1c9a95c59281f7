// Stand-in for com.google.android.gms.common.api.GoogleApiClient (Google Play services base), not used from a
// registry here. Sign-in is plain: the client connects when it was given an account name (the one the account
// picker's result handed back); for the Drive API it also needs its local folder (see Drive).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Connection to Google services for one account. Callbacks run on the main thread.
 */
public class GoogleApiClient {
    private final Context context;
    private final String accountName;
    private final List<Api<?>> apis;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean connected;
    private volatile boolean connecting;

    private GoogleApiClient(Builder builder) {
        this.context = builder.context;
        this.accountName = builder.accountName;
        this.apis = new ArrayList<>(builder.apis);
        this.connectionCallbacks = new ArrayList<>(builder.connectionCallbacks);
        this.failedListeners = new ArrayList<>(builder.failedListeners);
    }

    public Context getContext() {
        return context;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Connects and reports the outcome to the registered callbacks on the main thread.
     */
    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ConnectionResult result = blockingConnect();
                if (result.isSuccess()) {
                    for (ConnectionCallbacks callbacks : connectionCallbacks) {
                        callbacks.onConnected(null);
                    }
                } else {
                    for (OnConnectionFailedListener listener : failedListeners) {
                        listener.onConnectionFailed(result);
                    }
                }
            }
        });
    }

    /**
     * Connects on the calling thread. Fails with SIGN_IN_REQUIRED without an account name, and with
     * INTERNAL_ERROR when an API cannot start (the Drive folder cannot be made).
     */
    public ConnectionResult blockingConnect() {
        try {
            if (connected) {
                return new ConnectionResult(ConnectionResult.SUCCESS);
            }
            if (accountName == null || accountName.isEmpty()) {
                return new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null, "No account chosen");
            }
            for (Api<?> api : apis) {
                if (api == com.google.android.gms.drive.Drive.API
                        && !com.google.android.gms.drive.Drive.prepareRoot(context)) {
                    return new ConnectionResult(ConnectionResult.INTERNAL_ERROR, null,
                            "Drive folder unavailable: " + com.google.android.gms.drive.Drive.getRootDir(context));
                }
            }
            connected = true;
            return new ConnectionResult(ConnectionResult.SUCCESS);
        } finally {
            connecting = false;
        }
    }

    public void disconnect() {
        connected = false;
        connecting = false;
    }

    /** Told when the client connected or its connection was suspended. */
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /** Told when connecting failed. */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Builds a GoogleApiClient. */
    public static final class Builder {
        private final Context context;
        private String accountName;
        private final List<Api<?>> apis = new ArrayList<>();
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder addApi(Api<?> api) {
            apis.add(api);
            return this;
        }

        public Builder setAccountName(String accountName) {
            this.accountName = accountName;
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
