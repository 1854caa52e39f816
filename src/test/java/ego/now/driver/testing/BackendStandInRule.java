package ego.now.driver.testing;

import com.ixlanex.config.Constants;

import org.junit.rules.ExternalResource;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import standin.backend.BackendStandIn;

/**
 * Starts the backend stand-in (stubs/server) on 127.0.0.1 at a free port for one test and points
 * the app's settings at it: the base URL (system property ego.backend.url, which wins over the
 * feature flags) and the PubNub origin (ego.pubnub.origin). The JDK's HTTP server logs each reply
 * with its request line: requests(...) counts them.
 */
public class BackendStandInRule extends ExternalResource {

    private static final Logger SERVER_LOG = Logger.getLogger("com.sun.net.httpserver");
    private BackendStandIn server;
    private final List<String> replies = new CopyOnWriteArrayList<>();
    private final Handler log = new Handler() {
        @Override
        public void publish(LogRecord record) {
            replies.add(record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Override
    protected void before() throws Throwable {
        SERVER_LOG.setLevel(Level.FINE);
        SERVER_LOG.addHandler(log);
        server = BackendStandIn.start(0);
        System.setProperty(Constants.BASE_URL_PROPERTY, server.baseUrl());
        System.setProperty(Constants.PUBNUB_ORIGIN_PROPERTY, URI.create(server.baseUrl()).getAuthority());
        Constants.setBackendApiBaseUrl(server.baseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty(Constants.BASE_URL_PROPERTY);
        System.clearProperty(Constants.PUBNUB_ORIGIN_PROPERTY);
        server.stop();
        SERVER_LOG.removeHandler(log);
    }

    /** How many requests of that method and path (relative to the base URL) were answered. */
    public long requests(String method, String path) {
        String line = method + " " + URI.create(server.baseUrl()).getPath() + path + " HTTP/";
        return replies.stream().filter(reply -> reply.startsWith(line) && reply.contains(" [")).count();
    }

    public String baseUrl() {
        return server.baseUrl();
    }
}
