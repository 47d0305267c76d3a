/*
 * Calls the JobExecutorService REST interface through a RESTEasy client proxy against a
 * StandInServer. Canned answers are written as files under a temporary data folder, with paths
 * made of the HTTP method followed by the request path. After the calls, the test reads
 * requests.log from that folder to check the method, path, content type and body of what was sent.
 */
package com.pb.spectrum.platform.server.runtime.executors.api.job;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import javax.ws.rs.client.ClientBuilder;

import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.server.StandInServer;

import static org.junit.Assert.*;

public class JobExecutorServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void jobIsStartedAndFollowedThroughTheRestContract() throws Exception {
        Path data = tmp.newFolder("data").toPath();
        // Answer files sit under the HTTP method and then the request path; the proxy's base path
        // /managers/PlatformConfiguration is part of that path.
        String executor = "POST/managers/PlatformConfiguration/jobexecutor/";
        Files.createDirectories(data.resolve(executor + "Geocode"));
        Files.write(data.resolve(executor + "Geocode/start"),
                "{\"jobId\":\"J7\",\"jobNum\":7,\"runtimeHostname\":\"node1\",\"runtimePort\":8080}".getBytes(StandardCharsets.UTF_8));
        Files.createDirectories(data.resolve("GET/managers/PlatformConfiguration/jobexecutor/job/J7"));
        Files.write(data.resolve("GET/managers/PlatformConfiguration/jobexecutor/job/J7/state"), "running".getBytes(StandardCharsets.UTF_8));
        // The server's actual port is read back through getPort to build the target URL; its
        // credentials match the Basic header below.
        StandInServer server = new StandInServer(0, data, "admin", "admin").start();
        try {
            // The request filter puts this Authorization header on every call the proxy makes.
            String basic = "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes(StandardCharsets.UTF_8));
            // Casting to ResteasyWebTarget gives access to proxy, which turns the interface's
            // annotated methods into HTTP calls.
            ResteasyWebTarget target = (ResteasyWebTarget) ClientBuilder.newBuilder()
                    .register((javax.ws.rs.client.ClientRequestFilter) request -> request.getHeaders().putSingle("Authorization", basic))
                    .build().target("http://127.0.0.1:" + server.getPort() + "/managers/PlatformConfiguration");
            JobExecutorService service = target.proxy(JobExecutorService.class);

            JobOptions options = new JobOptions();
            options.setDataflowOption("Precision", "Street");
            // startJob posts the options as JSON to jobexecutor/Geocode/start, and the canned
            // answer maps to job id J7 and number 7.
            JobSubmitInfo info = service.startJob("Geocode", options);
            assertEquals("J7", info.getJobId());
            assertEquals(7, info.getJobNum());
            assertEquals("running", service.getExecutionState("J7"));
            // addComment has no canned answer; only the PUT to the comments path is checked in the
            // log.
            service.addComment("J7", "checked");

            String log = new String(Files.readAllBytes(data.resolve("requests.log")), StandardCharsets.UTF_8);
            assertTrue(log, log.contains("POST /managers/PlatformConfiguration/jobexecutor/Geocode/start application/json {")
                    && log.contains("\"Precision\":\"Street\""));
            assertTrue(log.contains("PUT /managers/PlatformConfiguration/jobexecutor/job/J7/comments application/json"));
        } finally {
            // Stopping in finally frees the server even when an assertion fails.
            server.stop();
        }
    }
}
