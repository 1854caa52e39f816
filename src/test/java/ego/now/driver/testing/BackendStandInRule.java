package ego.now.driver.testing;

import com.ixlanex.config.Constants;

import org.junit.rules.ExternalResource;

import standin.backend.BackendStandIn;

/**
 * Starts the backend stand-in (stubs/server) on 127.0.0.1 at a free port for one test and points
 * the app's base URL setting at it.
 */
public class BackendStandInRule extends ExternalResource {

    private BackendStandIn server;

    @Override
    protected void before() throws Throwable {
        server = BackendStandIn.start(0);
        Constants.setBackendApiBaseUrl(server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }

    public String baseUrl() {
        return server.baseUrl();
    }
}
