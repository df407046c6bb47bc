/*
 * Test helper for the backend stand-in (stubs/backend, standin.BackendServer): starts the server
 * that stands in for the app's backend once per test JVM, on http://127.0.0.1:18080, the address
 * that src/main/res/raw/client_config.json gives the app.
 *
 * Use it as a class rule, or call BackendStandIn.start() before the code under test talks to the
 * backend:
 *
 *     @ClassRule public static final BackendStandIn backend = new BackendStandIn();
 *
 * Before binding the port it takes a machine-wide exclusive lock (a file in java.io.tmpdir) and
 * holds it until the JVM ends, so test runs of other worktrees wait for it instead of fighting over
 * the port. The server stays up for the JVM's life; its state (sign-ins, likes, searches...) is
 * shared by all the tests of the run.
 */
package testing;

import org.junit.rules.ExternalResource;
import standin.BackendServer;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.StandardOpenOption;

public class BackendStandIn extends ExternalResource {
    /** The address the app is configured with (client_config.json). */
    public static final String BASE_URL = "http://127.0.0.1:" + BackendServer.DEFAULT_PORT;

    /*
     * Robolectric may load this class again in each of its sandbox class loaders; the system
     * properties, one per JVM, tell every copy that the server already runs.
     */
    private static final String STARTED = "seenow.backendStandIn.started";

    /** The system properties' entry that holds the running server itself, for the copies of the other class loaders. */
    public static final String SERVER = "seenow.backendStandIn.server";

    private static volatile BackendServer server;

    @Override
    protected void before() throws IOException {
        start();
    }

    /** Starts the stand-in unless this JVM already did; returns its base URL. */
    public static String start() throws IOException {
        synchronized (System.getProperties()) {
            if (System.getProperty(STARTED) == null) {
                FileLock lock = holdMachineLock();
                server = BackendServer.start(BackendServer.DEFAULT_PORT);
                keepForever(lock, server);
                System.setProperty(STARTED, server.baseUrl());
                System.getProperties().put(SERVER, server);
            }
            return System.getProperty(STARTED);
        }
    }

    /**
     * The one-time password the stand-in last "sent" to the phone number (it also prints it on
     * standard output), for tests that sign in by OTP; null if none was sent.
     */
    public static String lastOtp(String phoneNumber) throws IOException {
        start();
        if (server == null) throw new IllegalStateException("The stand-in was started by another class loader of this JVM");
        return server.lastOtp(phoneNumber);
    }

    /** Makes the stand-in forget the persisted queries it was sent, for a test of the first, hash-only request. */
    public static void forgetPersistedQueries() throws IOException {
        start();
        if (server == null) throw new IllegalStateException("The stand-in was started by another class loader of this JVM");
        server.forgetPersistedQueries();
    }

    /** Waits until no other JVM on this machine holds the stand-in's port, then keeps it. */
    private static FileLock holdMachineLock() throws IOException {
        File file = new File(System.getProperty("java.io.tmpdir"), "seenow-backend-stand-in-" + BackendServer.DEFAULT_PORT + ".lock");
        FileChannel channel = FileChannel.open(file.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
        return channel.lock();
    }

    /** A parked daemon thread keeps the lock (released by the system when the JVM exits) and the server reachable. */
    private static void keepForever(Object... held) {
        Thread keeper = new Thread(() -> {
            while (held.length > 0) {
                try {
                    Thread.sleep(Long.MAX_VALUE);
                } catch (InterruptedException ignored) {
                    // Keep holding.
                }
            }
        }, "backend-stand-in-lock");
        keeper.setDaemon(true);
        keeper.start();
    }
}
