/*
 * Submits one request job to a client's transport when run. The constructor used sets the mode:
 * (client, int, long) gives 0 and submit code 1018, while (client, long, int) gives 1 and code
 * 1021. Each run draws a fresh token from the transport's current id and submits it with a job
 * holding the sequence and timestamp, in the same argument order as the constructor.
 */
package app.dispatch;

import app.config.AppConfig;
import drm.license.ClientHost;
import transport.RequestJob;
import transport.RequestToken;
import transport.Transport;

public final class RequestTask implements Runnable {
    public final int mode;
    public final long timestamp;
    public final ClientHost client;
    public final int sequence;

    public RequestTask(ClientHost client, int sequence, long timestamp) {
        this.mode = 0;
        this.client = client;
        this.sequence = sequence;
        this.timestamp = timestamp;
    }

    public RequestTask(ClientHost client, long timestamp, int sequence) {
        this.mode = 1;
        this.client = client;
        this.timestamp = timestamp;
        this.sequence = sequence;
    }

    @Override
    public final void run() {
        int localSequence = this.sequence;
        long localTimestamp = this.timestamp;
        ClientHost host = this.client;
        int localMode = this.mode;
        // Throws NullPointerException here when client is null, before the transport is reached.
        host.getClass();
        switch (localMode) {
            case 0: {
                int token = AppConfig.id;
                Transport transport = host.session.core.transport;
                RequestToken requestToken = transport.newToken(transport.tokens.currentId);
                transport.submit(requestToken, 1018, new RequestJob(requestToken, localSequence, localTimestamp));
                break;
            }
            // The constructors set only 0 or 1, so this branch is the mode-1 path.
            default: {
                int token = AppConfig.id;
                Transport transport = host.session.core.transport;
                RequestToken requestToken = transport.newToken(transport.tokens.currentId);
                transport.submit(requestToken, 1021, new RequestJob(requestToken, localTimestamp, localSequence));
                break;
            }
        }
    }
}
