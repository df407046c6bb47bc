/*
 * Stand-in for the app's whole backend (see README, "Backend stand-in"): one HTTP server on
 * 127.0.0.1 that the tests and the start command run in-process. It routes each fixed path to the
 * part that stands in for one real service; all state is in memory and lives as long as the server.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    public static final int DEFAULT_PORT = 18080;

    private final HttpServer server;
    private final ExecutorService executor;
    final Catalog catalog;
    final Identity identity;
    final Subscriptions subscriptions;
    final GraphQlService graphQl;

    private BackendServer(HttpServer server, ExecutorService executor, Catalog catalog,
                          Identity identity, Subscriptions subscriptions, GraphQlService graphQl) {
        this.server = server;
        this.executor = executor;
        this.catalog = catalog;
        this.identity = identity;
        this.subscriptions = subscriptions;
        this.graphQl = graphQl;
    }

    /** Binds 127.0.0.1:port (0 picks a free one) and starts answering. */
    public static BackendServer start(int port) throws IOException {
        Catalog catalog = Catalog.load();
        Identity identity = new Identity(catalog);
        Subscriptions subscriptions = new Subscriptions(catalog, identity);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        GraphQlService graphQl = new GraphQlService(catalog, identity, subscriptions);
        server.createContext("/graphql", graphQl);
        server.createContext("/api/identity/v1", identity);
        server.createContext("/api/subscription/v1", subscriptions);
        server.createContext("/media", new Media());
        server.createContext("/config", new ClientConfig(catalog));
        Telemetry telemetry = new Telemetry(catalog);
        for (String path : Telemetry.PATHS) server.createContext(path, telemetry);
        server.createContext("/", exchange -> {
            // The root is the app's baseUrl, where some of its calls post GraphQL too.
            if (exchange.getRequestURI().getPath().equals("/") && exchange.getRequestMethod().equals("POST")) {
                graphQl.handle(exchange);
            } else {
                Http.sendJson(exchange, 404, Http.error("No such path: " + exchange.getRequestURI().getPath()
                        + " (GraphQL is /graphql, the identity API /api/identity/v1/..., subscriptions /api/subscription/v1/subscriptions...)"));
            }
        });
        ExecutorService executor = Executors.newFixedThreadPool(8, runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
        return new BackendServer(server, executor, catalog, identity, subscriptions, graphQl);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The server's root, e.g. http://127.0.0.1:18080. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The last OTP the identity stand-in "sent" to the phone number (the one it printed), or null. */
    public String lastOtp(String phoneNumber) {
        return identity.lastOtp(phoneNumber);
    }

    /** Forgets the query texts sent so far: their hashes are answered PersistedQueryNotFound again. */
    public void forgetPersistedQueries() {
        graphQl.persisted.clear();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Runs the server until the process ends. Optional argument: the port (default 18080). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer server = start(port);
        System.out.println("Backend stand-in listening on " + server.baseUrl());
    }
}
