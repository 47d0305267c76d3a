/*
 * Starts a StandInServer that writes the requests it receives to requests.log in a temporary
 * folder. A client comes from HttpClientFactoryBean with an SSLContextFactory, and
 * RemoteSpectrumHttpSession drives login and logout against the server. Both the server and the
 * client are rebuilt for each test, and the server is stopped afterwards.
 */
package com.pb.spectrum.common.spring.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.List;
import org.apache.http.client.HttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import stubs.server.StandInServer;

public class RemoteSpectrumHttpSessionTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private StandInServer server;
  private HttpClient httpClient;

  @Before
  public void serverAndClient() throws Exception {
    // Port 0 lets the server take any free port; the tests read it back with getPort.
    // "admin"/"admin" are the credentials the tests log in with.
    server = new StandInServer(0, folder.getRoot().toPath(), "admin", "admin").start();
    HttpClientFactoryBean factory = new HttpClientFactoryBean();
    factory.setSslContextFactory(new SSLContextFactory());
    httpClient = factory.getObject();
    // The factory is expected to hand back the same client instance on each getObject call.
    assertTrue(httpClient == factory.getObject());
  }

  @After
  public void stop() {
    server.stop();
  }

  @Test
  public void sessionSignsInWithBasicAuthAndOutWithTheToken() throws Exception {
    RemoteSpectrumHttpSession session = new RemoteSpectrumHttpSession("localhost", server.getPort(), false, httpClient);
    session.login("admin", "admin");
    assertTrue(session.isLoggedIn());
    // After login the header must be "Bearer " followed by exactly 36 characters, each a hex digit
    // or a dash.
    assertTrue(session.getAuthorizationHeaderString().matches("Bearer [-0-9a-f]{36}"));

    session.logout();

    assertFalse(session.isLoggedIn());
    List<String> requests = Files.readAllLines(folder.getRoot().toPath().resolve("requests.log"));
    // Exactly two requests are logged, the login and then the logout. The second shows that logout
    // is sent as a GET to the token logout path.
    assertEquals(2, requests.size());
    assertTrue(requests.get(1).startsWith("GET /security/rest/token/logout"));
  }

  /**
   * A rejected password is expected to surface from login as an unchecked exception, not as a
   * false return.
   */
  @Test(expected = RuntimeException.class)
  public void aWrongPasswordFailsTheLogin() {
    new RemoteSpectrumHttpSession("localhost", server.getPort(), false, httpClient).login("admin", "wrong");
  }
}
