package ego.now.driver.testing;

import com.ixlanex.config.Constants;

import org.junit.rules.ExternalResource;

import java.net.URI;

import standin.backend.BackendStandIn;

/**
 * Starts the backend stand-in (stubs/server) on 127.0.0.1 at a free port for one test and points
 * the app's settings at it: the base URL (system property ego.backend.url, which wins over the
 * feature flags) and the PubNub origin (ego.pubnub.origin).
 */
public class BackendStandInRule extends ExternalResource {

    private BackendStandIn server;

    @Override
    protected void before() throws Throwable {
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
    }

    public String baseUrl() {
        return server.baseUrl();
    }
}
