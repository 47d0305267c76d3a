/*
 * Singleton that sets and reads the Spring Security context of the calling thread, authenticating
 * a username and password through basicAuthenticator or a token through tokenAuthenticator, both
 * pac4j authenticators. A successful check yields a pac4j CommonProfile, wrapped in a
 * Pac4jAuthenticationToken under the key "default" and stored in SecurityContextHolder; the
 * accessors read the username, roles, token and session identifier back from it. The token
 * service, both authenticators and the LoginManager come only from setters and must be set before
 * any login or system call dereferences them. A system Authentication built from the token
 * service's system token is cached in the shared instance and reused until
 * clearSystemAuthentication; loginAsSystem returns the previous authentication so relogin can
 * restore it.
 */
package com.g1.dcg.server.security;

import com.g1.dcg.server.security.web.StubHttpServletRequest;
import com.g1.dcg.server.security.web.StubHttpServletResponse;
import com.g1.dcg.server.security.web.token.TokenService;
import com.pb.spectrum.platform.server.common.streaming.StreamingService;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.pac4j.core.context.J2EContext;
import org.pac4j.core.context.WebContext;
import org.pac4j.core.credentials.Credentials;
import org.pac4j.core.credentials.TokenCredentials;
import org.pac4j.core.credentials.UsernamePasswordCredentials;
import org.pac4j.core.credentials.authenticator.Authenticator;
import org.pac4j.core.exception.CredentialsException;
import org.pac4j.core.exception.HttpAction;
import org.pac4j.core.profile.CommonProfile;
import org.pac4j.springframework.security.authentication.Pac4jAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.context.SecurityContextImpl;

/**
 * Holds the authentication of the current thread.
 * Users can be authenticated with username/password or with a token;
 * the system user is authenticated with a system token.
 */
public class SecurityHelper {

	public static final String ANONYMOUS_USERNAME = "anonymous";
	private static final String SYSTEM_USERNAME = "system";
	private static final String ERR_FAIL_AUTHENTICATION ="Invalid credentials";

	/**
	 * Built eagerly; the constructor is private, so every caller shares its injected collaborators
	 * and the cached system authentication.
	 */
	private static SecurityHelper instance = new SecurityHelper();

	private TokenService tokenService;
	private Authenticator<Credentials> basicAuthenticator;
    private Authenticator<Credentials> tokenAuthenticator;
    private LoginManager loginManager;
    /**
     * Built on first use by loginAsSystem or getSystemToken and kept, for all threads, until
     * clearSystemAuthentication.
     */
    private Authentication systemAuthentication;

	public static SecurityHelper getInstance() {
		return instance;
	}

	private SecurityHelper() {}

	public void setTokenService(TokenService svc) {
		tokenService = svc;
	}

    public void setBasicAuthenticator(Authenticator<Credentials> auth) {
        this.basicAuthenticator = auth;
    }

    public void setTokenAuthenticator(Authenticator<Credentials> tokenAuthenticator) {
        this.tokenAuthenticator = tokenAuthenticator;
    }

    public void setLoginManager(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

	public void initialize() {}

    public boolean isLoggedIn() {
        Authentication authentication = getAuthentication();
        // An Authentication that is present but reports isAuthenticated false counts as logged
        // out.
        return authentication != null && authentication.isAuthenticated();
    }

    public boolean isAnonymousUser(String username) {
        return ANONYMOUS_USERNAME.equals(username);
    }

	public boolean isAnonymousLogin() {
		// With nobody logged in the username is null, and equals on the constant then gives false.
		return isAnonymousUser(getLoggedInUsername());
	}

	public void login(String username, String password) throws AuthenticationException {
    	login(username, password, true);
	}

	public void login(String username, String password, boolean temporary) throws AuthenticationException {
        try {
            Authentication currentAuthentication = getAuthentication();
            // already logged in ?
            if(currentAuthentication != null) {
                // same user ?
                String currentUsername = getLoggedInUsername();
                // When the same username is already logged in, the method returns without checking
                // the password and without notifying loginManager.
                if((currentUsername != null) && currentUsername.equals(username)) {
                    // yes -> regard as logged in
                    return;
                }
            }

            // not logged in, or current user is different, check new credentials
            UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(username, password, null);
            // Passes no web context; on success the authenticator leaves the profile on the
            // credentials, read on the next line, and a rejection surfaces as one of the
            // exceptions caught below.
            basicAuthenticator.validate(credentials, null);
            CommonProfile profile = credentials.getUserProfile();
            LinkedHashMap<String, CommonProfile> profiles = new LinkedHashMap<>();
            profiles.put("default", profile);
            Pac4jAuthenticationToken authToken =  new Pac4jAuthenticationToken(profiles);
            Map<String,Object> details = new HashMap<String, Object>();
            // The details map stays empty here, so password logins carry no "temporary" entry,
            // unlike the token-based authentications built below.
            authToken.setDetails(details);
            setAuthentication(authToken);
            loginManager.loginExecuted(username, true);
        }
        catch (IllegalArgumentException|
                org.springframework.security.core.AuthenticationException |
                HttpAction|
                CredentialsException e) {
            // Every caught failure is reported and then rethrown with the same fixed message; the
            // original cause is dropped.
            loginManager.loginExecuted(username, false);
            throw new AuthenticationException(ERR_FAIL_AUTHENTICATION);
        }
	}

    /**
     * Sets the Authentication on the SecurityContext, creating the context if there is none
     * @param authentication the authentication to set
     */
    public void setAuthentication(Authentication authentication) {
        SecurityContext context  = SecurityContextHolder.getContext();
        if(context == null) {
            context = new SecurityContextImpl();
            SecurityContextHolder.setContext(context);
        }
        context.setAuthentication(authentication);
    }

    /**
     * Unlike password login, this neither notifies loginManager nor hides the cause, since the
     * authenticator's message is passed on.
     */
    public void loginWithToken(String token, String sessionId) throws AuthenticationException {
		try {
			setAuthentication(createAuthentication(token, sessionId));
		}
		catch (HttpAction | CredentialsException e) {
			throw new AuthenticationException(e.getMessage());
		}
	}

	/**
	 * Logs in as system user using a system token.
	 * When done, call relogin with the authentication returned from this method to
     * reset authentication to how it was before;
	 * @return the authentication that was current before the system login
	 */
	public Authentication loginAsSystem() {
	    Authentication currentAuth = getAuthentication();

		// Only the first call, or the first after clearSystemAuthentication, asks the token
		// service; any failure is wrapped in an unchecked RuntimeException.
		if (systemAuthentication == null) {
			try {
				String systemToken = this.tokenService.getSystemToken();
                systemAuthentication = createAuthentication(systemToken);
			}
			catch(Exception e) {
				throw new RuntimeException(e);
			}
		}
		setAuthentication(systemAuthentication);
		// May be null when nobody was logged in; relogin(null) then clears the authentication
		// again.
		return currentAuth;
	}

	public void authenticateAsSystem(StreamingService streamingService){
		// Builds the cached system authentication if needed but leaves the current thread's
		// context untouched.
		streamingService.setAuthString("Bearer " + getSystemToken());
	}

	public void relogin(Authentication auth) {
        setAuthentication(auth);
	}

	public void logout() {
        // Clears the thread's whole context, but the cached system authentication survives.
        SecurityContextHolder.clearContext();
	}

	public String getSystemToken() {
		if (systemAuthentication == null) {
			try {
				systemAuthentication = createAuthentication(this.tokenService.getSystemToken());
			}
			catch(Exception e) {
				throw new RuntimeException(e);
			}
		}
        // The token is read back from the validated profile's "spectrum.token" attribute rather
        // than taken straight from the token service.
        return getToken(systemAuthentication);
	}

	public String getLoggedInToken() {
        return getToken(getAuthentication());
	}

    public String getLoggedInSessionIdentifier() {
        return getSessionIdentifier(getAuthentication());

    }

	public String getToken(Authentication authentication) {
        // Returns null when the profile lacks the attribute; a value that is not a String throws
        // ClassCastException.
        return (String) getAttributeValue("spectrum.token", authentication);
	}

    private String getSessionIdentifier(Authentication authentication) {
        return (String) getAttributeValue("nonce", authentication);
    }

    private Object getAttributeValue(String attributeName, Authentication authentication) {
		 // A null authentication fails this test, so the else branch's getClass call throws
		 // NullPointerException; getToken and getLoggedInToken therefore throw when nobody is
		 // logged in.
		 if(authentication instanceof Pac4jAuthenticationToken) {
            Pac4jAuthenticationToken authToken = (Pac4jAuthenticationToken) authentication;
            return authToken.getProfile().getAttribute(attributeName);
        } else {
            throw new IllegalStateException("Unknown type of authentication: " + authentication.getClass());
        }
    }

	public String getToken() {
		return getToken(getAuthentication());
	}

	public String getLoggedInUsername() {
		String result = null;
		Authentication authentication = getAuthentication();
		if (authentication != null) {
			Object principal = authentication.getPrincipal();
			if (principal instanceof CommonProfile) {
				// Token and password logins put a CommonProfile here, so the username is the
				// profile id; any principal that is neither a profile nor a String gives null.
				return ((CommonProfile) principal).getId();
			}
			else if (principal instanceof String) {
				return (String) principal;
			}
		}
		return result;
	}

	public Set<String> getLoggedInRoles() {
		// Collections.emptySet is immutable, so callers must not add to the result when no profile
		// is present.
		Set<String> result = Collections.emptySet();
		Authentication authentication = getAuthentication();
		if (authentication != null) {
			Object principal = authentication.getPrincipal();
			if (principal instanceof CommonProfile) {
				result = ((CommonProfile) principal).getRoles();
			}
		}
		return result;
	}

	public Authentication getAuthentication() {
	    SecurityContext context = SecurityContextHolder.getContext();
		return context != null ? context.getAuthentication() : null;
	}

	public void clearSystemAuthentication() {
		systemAuthentication = null;
	}

	public boolean isSystemUser(String username) {
		return SYSTEM_USERNAME.equals(username);
	}

    /**
     * Used for the system token with no web context; the result is marked temporary in its
     * details.
     */
    private Authentication createAuthentication(String systemToken) throws HttpAction, CredentialsException {
        TokenCredentials creds = new TokenCredentials(systemToken, "none");
        tokenAuthenticator.validate(creds, null);
        LinkedHashMap<String, CommonProfile> profiles = new LinkedHashMap<>();
        profiles.put("default", creds.getUserProfile());
        Pac4jAuthenticationToken authToken = new Pac4jAuthenticationToken(profiles);
        Map<String,Object> details = new HashMap<>();
        details.put("temporary", true);
        authToken.setDetails(details);
        return authToken;
    }

    private Authentication createAuthentication(String systemToken, String sessionId) throws HttpAction, CredentialsException {
        TokenCredentials creds = new TokenCredentials(systemToken, "none");
        // With a session id, a J2EContext over stub request and response hands that id to the
        // authenticator; a null id passes no context, as the one-argument variant does.
        WebContext context = sessionId != null ? new J2EContext(new StubHttpServletRequest(sessionId), new StubHttpServletResponse()) : null;
        tokenAuthenticator.validate(creds, context);
        LinkedHashMap<String, CommonProfile> profiles = new LinkedHashMap<>();
        profiles.put("default", creds.getUserProfile());
        Pac4jAuthenticationToken authToken = new Pac4jAuthenticationToken(profiles);
        Map<String,Object> details = new HashMap<>();
        details.put("temporary", true);
        authToken.setDetails(details);
        return authToken;
    }

}
