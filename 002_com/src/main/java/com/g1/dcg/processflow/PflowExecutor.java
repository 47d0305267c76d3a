/*
 * Runs one or more named processflows on a remote server at the same time and returns their
 * results in the order the names were given. The public entry point reads connection settings and
 * flow names from a map keyed by single letters. It logs in through a remote HTTP session and
 * builds two REST proxies that send the session's authorization header. Each flow name becomes a
 * runner submitted to a cached thread pool, and the caller waits on the futures in submission
 * order. The session is logged out in a finally block, and the failure flag stays set across later
 * calls on the same instance.
 */
package com.g1.dcg.processflow;

import com.g1.dcg.executor.SSLContextFactoryBuilder;
import com.g1.dcg.executor.TokenClientRequestFilter;
import com.pb.spectrum.common.spring.web.RemoteSpectrumHttpSession;
import com.pb.spectrum.common.spring.web.SSLContextFactory;
import com.pb.spectrum.platform.server.common.streaming.impl.StreamingServiceFactoryImpl;
import com.pb.spectrum.platform.server.runtime.executors.api.job.JobExecutorService;
import com.pb.spectrum.platform.server.runtime.executors.api.pflow.PflowExecutorService;
import com.pb.spectrum.platform.server.runtime.executors.api.pflow.PflowExecutorServiceException;
import com.pb.spectrum.platform.server.runtime.executors.api.pflow.ProcessflowSettings;
import com.pb.spectrum.platform.server.runtime.executors.api.pflow.StreamLocation;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.SSLContext;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;

import org.apache.http.conn.ssl.NoopHostnameVerifier;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;

/**
 * A processflow executor. Each invocation of the executePflow() method results in a deterministic mapping based on the
 * order of the input arguments and the order of mapped results provided as output.
 * 
 */
public class PflowExecutor {
    private static final String PFLOWEXECUTOR_PROPERTIES = "pflowexecutor.properties";
    /**
     * Set to true once any collected result has status "failed" and never reset, so it covers
     * every call made on this instance so far.
     */
    private boolean atLeastOnePflowFailed = false;
    
   
    /**
     * Builds the SSL context factory from the properties resource named above before delegating,
     * even when the map does not ask for SSL.
     */
    public List executePflow(Map values) throws IOException, InterruptedException, ExecutionException, PflowExecutorServiceException {
        SSLContextFactory factory = SSLContextFactoryBuilder.create().setLocation(PFLOWEXECUTOR_PROPERTIES).build();
        return executePflow(values, factory);
    }
    /**
     * Execute the processflows named in the given parameters.
     * 
     * @param values the mapped processflow execution parameters.
     * @param sslContextFactory factory used to create SSL context enabling remote HTTPS endpoint access
     * @return the results of the executed processflows, in input order.
     */
    public List executePflow(Map values, SSLContextFactory sslContextFactory) throws InterruptedException, ExecutionException, PflowExecutorServiceException {
        final List<Result> results;

        final String host = (String) values.get("h");
        final String portStr = (String) values.get("s");
        // Integer.parseInt throws NumberFormatException when "s" is missing or not numeric, and
        // that exception is neither caught nor wrapped below.
        final int port = Integer.parseInt(portStr);
        // SSL is chosen by the presence of "e" alone, so any non-null value enables it, including
        // Boolean.FALSE.
        final boolean useSSL = values.get("e") != null;
        final String username = (String) values.get("u");
        final String password = (String) values.get("p");
        StreamingServiceFactoryImpl streamingServiceFactory = new StreamingServiceFactoryImpl();
        // The streaming factory gets the same SSL context factory as the REST clients, so stream
        // access uses the same trust settings.
        streamingServiceFactory.setSslContextFactory(sslContextFactory);
        RemoteSpectrumHttpSession remoteSession = null;
        try {
            // The session is assigned inside the try so the outer finally logs out only a session
            // that was actually constructed.
            remoteSession = new RemoteSpectrumHttpSession(host, port, useSSL, getHttpClient(useSSL, sslContextFactory));
            remoteSession.login(username, password);

            final Object pflow = values.get("r");
            // "r" may hold a list of names or a single name; a single string such as "Flow1"
            // becomes a one-element list.
            final List<String> pflowList = (pflow instanceof List) ? (List) pflow : Arrays.asList((String) values.get("r"));
            // "i" is a number of seconds turned into milliseconds, so 5 gives 5000; a missing "i"
            // fails when unboxing.
            final long pollInterval = (Integer) values.get("i") * 1000;
            // Unboxing means a missing "d" throws NullPointerException before any flow is
            // submitted.
            final char delimiter = (Character) values.get("d");
            ExecutorService executor = Executors.newCachedThreadPool();
            try {
                final Map<String, String> locationMap = (Map) values.get("locations");
                // The token is read after login, and both proxies below attach it to every request
                // through the filter.
                String token = remoteSession.getAuthorizationHeaderString();
                ProcessflowSettings processflowSettings = new ProcessflowSettings();
                PflowExecutorService pflowExecutorService = createPflowExecutorService(host, port, useSSL, sslContextFactory, token);
                JobExecutorService jobExecutorService = createJobExecutorService(host, port, useSSL, sslContextFactory, token);
                
                // The optional "locations" map turns each entry into a StreamLocation whose id is
                // the key and whose URL is the value, registered under the same key.
                if (locationMap != null) {
                    final Set<String> names = locationMap.keySet();
                    for (String name : names) {
                        StreamLocation location = new StreamLocation();
                        location.setLocationId(name);
                        location.setUrl(locationMap.get(name));
                        processflowSettings.addLocation(name, location);
                    }
                }

                List<Future<Result>> runners = new ArrayList<>();
                for (String pflowName : pflowList) {
                    PFlowRunner runner = new PFlowRunner(pflowName, useSSL, pflowExecutorService, jobExecutorService, processflowSettings, streamingServiceFactory, remoteSession);
                    runner.setPollInterval(pollInterval);
                    runner.setDelimiter(delimiter);
                    // Every runner receives the same pool that runs it, and the pool is shut down
                    // only after all results have been collected.
                    runner.setExecutor(executor);
                    runners.add(executor.submit(runner));
                }

                results = new ArrayList<>();
                // Futures are read in submission order, so results match pflowList order whatever
                // order the flows finish in; get() blocks, and a runner's exception surfaces here
                // as ExecutionException, leaving later results unread.
                for (Future<Result> runner : runners) {
                    Result result = runner.get();
                    results.add(result);
                    // The constant-first comparison tolerates a null status and matches only the
                    // exact lowercase "failed".
                    if ("failed".equals(result.getStatus())) {
                        atLeastOnePflowFailed = true;
                    }
                }
            } finally {
                // shutdown() accepts no new tasks but does not interrupt running ones; it also
                // runs when get() throws.
                executor.shutdown();
            }
        } catch (IOException | URISyntaxException | GeneralSecurityException e) {
            // Checked setup errors are wrapped into the service exception, while
            // InterruptedException and ExecutionException pass up unchanged.
            throw new PflowExecutorServiceException(e);
        } finally {
            if (remoteSession != null) {
                // Runs on every exit path once the session exists, including after a failed login
                // or a failed flow.
                remoteSession.logoutQuietly();
            }
        }

        return results;
    }
    /**
     * Package-private reader of the flag, reflecting every call made on this instance so far.
     */
    boolean isAtLeastOnePflowFailed() {
        return atLeastOnePflowFailed;
    }
    
    /**
     * Builds a JAX-RS client proxy that sends the bearer token; an SSL context is created only
     * when SSL is on, and hostname checking is switched off when the factory trusts all hosts.
     */
    private PflowExecutorService createPflowExecutorService(final String hostname, final int port, final boolean useSSL,
            final SSLContextFactory sslContextFactory, final String token) throws IOException, URISyntaxException, GeneralSecurityException {        
        SSLContext sslContext = useSSL
                ? sslContextFactory.create()
                : null;
        
        Client client = ClientBuilder.newBuilder()
                .sslContext(sslContext)
                .hostnameVerifier(sslContextFactory.isTrustAllHosts() ? new NoopHostnameVerifier() : null)
                .register(new TokenClientRequestFilter(token))
                .build();

        URL url = new URL("http" + (useSSL ? "s" : "") + "://" + hostname + ":" + port + "/managers/PlatformConfiguration");
        ResteasyWebTarget webTarget = (ResteasyWebTarget) client.target(url.toURI());

        // The proxy turns calls on the service interface into HTTP requests against that base URL.
        return webTarget.proxy(PflowExecutorService.class);
    }
    
    /**
     * Same construction as the pflow service proxy, at the same base URL, differing only in the
     * interface being proxied.
     */
    private JobExecutorService createJobExecutorService(final String hostname, final int port, final boolean useSSL,
            final SSLContextFactory sslContextFactory, final String token) throws IOException, URISyntaxException, GeneralSecurityException {        
        SSLContext sslContext = useSSL
                ? sslContextFactory.create()
                : null;
        
        Client client = ClientBuilder.newBuilder()
                .sslContext(sslContext)
                .hostnameVerifier(sslContextFactory.isTrustAllHosts() ? new NoopHostnameVerifier() : null)
                .register(new TokenClientRequestFilter(token))
                .build();

        URL url = new URL("http" + (useSSL ? "s" : "") + "://" + hostname + ":" + port + "/managers/PlatformConfiguration");
        ResteasyWebTarget webTarget = (ResteasyWebTarget) client.target(url.toURI());

        return webTarget.proxy(JobExecutorService.class);
    }

    /**
     * Builds the Apache HTTP client used by the login session; a null factory is rejected only
     * when SSL is on, and without SSL the builder's default settings are used.
     */
    private CloseableHttpClient getHttpClient(final boolean useSSL, final SSLContextFactory sslContextFactory) throws GeneralSecurityException, IOException {
        HttpClientBuilder httpClientBuilder = HttpClients.custom();
        if (useSSL) {
            if (sslContextFactory == null) {
                throw new IllegalStateException("sslContextFactory cannot be null");
            }

            httpClientBuilder.setSSLContext(sslContextFactory.create());
            if (sslContextFactory.isTrustAllHosts()) {
                httpClientBuilder.setSSLHostnameVerifier(new NoopHostnameVerifier());
            }

        }

        return httpClientBuilder.build();
    }

}
