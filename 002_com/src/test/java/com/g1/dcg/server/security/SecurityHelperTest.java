/*
 * Checks SecurityHelper's login flows against authenticators given as lambdas. Basic login accepts
 * the password "secret" and yields a profile whose token is "T-" plus the name. Token login yields
 * user "carl", or "system" for the token "SYS", and a token starting with "bad" is refused.
 * Because getInstance returns a shared helper, the constructor sets every collaborator again for
 * each test, and @After logs out and clears system authentication so no login carries into the
 * next test.
 */
package com.g1.dcg.server.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pb.spectrum.platform.server.common.streaming.StreamingService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.pac4j.core.context.J2EContext;
import org.pac4j.core.credentials.TokenCredentials;
import org.pac4j.core.credentials.UsernamePasswordCredentials;
import org.pac4j.core.exception.CredentialsException;
import org.pac4j.core.profile.CommonProfile;
import org.springframework.security.core.Authentication;

public class SecurityHelperTest {
    private final SecurityHelper helper = SecurityHelper.getInstance();
    private final List<String> logins = new ArrayList<>();

    /**
     * Every profile has the admin role. The token authenticator puts the request's session id in
     * nonce, or null when there is no context.
     */
    private static CommonProfile profile(String id, String token, String nonce) {
        CommonProfile profile = new CommonProfile();
        profile.setId(id);
        profile.addRole("admin");
        profile.addAttribute("spectrum.token", token);
        profile.addAttribute("nonce", nonce);
        return profile;
    }

    public SecurityHelperTest() {
        // Records every login attempt as name=result, including failures.
        helper.setLoginManager((username, authenticated) -> logins.add(username + "=" + authenticated));
        helper.setBasicAuthenticator((credentials, context) -> {
            UsernamePasswordCredentials user = (UsernamePasswordCredentials) credentials;
            if (!"secret".equals(user.getPassword())) {
                throw new CredentialsException("bad password");
            }
            user.setUserProfile(profile(user.getUsername(), "T-" + user.getUsername(), null));
        });
        helper.setTokenAuthenticator((credentials, context) -> {
            String token = ((TokenCredentials) credentials).getToken();
            if (token.startsWith("bad")) {
                throw new CredentialsException("bad token");
            }
            // "SYS" is the token the token service hands out, so a system login ends as user
            // "system".
            credentials.setUserProfile(profile("SYS".equals(token) ? "system" : "carl", token,
                    context == null ? null : ((J2EContext) context).getRequest().getSession(false).getId()));
        });
        helper.setTokenService(() -> "SYS");
    }

    @After
    public void logout() {
        helper.logout();
        helper.clearSystemAuthentication();
    }

    @Test
    public void userLoginSetsTheThreadsUserRolesAndToken() throws Exception {
        helper.login("ann", "secret");

        assertTrue(helper.isLoggedIn());
        assertEquals("ann", helper.getLoggedInUsername());
        assertTrue(helper.getLoggedInRoles().contains("admin"));
        assertEquals("T-ann", helper.getLoggedInToken());
        try {
            helper.login("bob", "wrong");
            fail();
        } catch (AuthenticationException e) {
            // The authenticator's CredentialsException comes out as an AuthenticationException
            // with a fixed message, and the attempt is logged as false.
            assertEquals("Invalid credentials", e.getMessage());
        }
        assertEquals("[ann=true, bob=false]", logins.toString());
    }

    @Test
    public void tokenLoginCarriesTheSessionAndSystemLoginCanBeUndone() throws Exception {
        helper.loginWithToken("user-token", "S1");
        assertEquals("carl", helper.getLoggedInUsername());
        assertEquals("S1", helper.getLoggedInSessionIdentifier());

        // loginAsSystem returns the authentication it replaced, and relogin puts that back.
        Authentication before = helper.loginAsSystem();
        assertTrue(helper.isSystemUser(helper.getLoggedInUsername()));
        assertEquals("SYS", helper.getSystemToken());
        String[] auth = new String[1];
        helper.authenticateAsSystem(new StreamingService() {
            public void setAuthString(String authString) {
                auth[0] = authString;
            }
            public void write(String jobId, String resourceId, InputStream data) {
            }
            public InputStream read(String jobId, String resourceId) {
                return null;
            }
        });
        // The system token is passed to the streaming service as a Bearer auth string.
        assertEquals("Bearer SYS", auth[0]);
        helper.relogin(before);
        assertEquals("carl", helper.getLoggedInUsername());

        try {
            // The "bad" token is refused before the null session would be read.
            helper.loginWithToken("bad-token", null);
            fail();
        } catch (AuthenticationException expected) {
        }
        helper.logout();
        assertFalse(helper.isLoggedIn());
    }
}
