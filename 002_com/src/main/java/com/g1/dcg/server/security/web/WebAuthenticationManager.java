/*
 * Declares registration of servlet contexts and webservice authentication configurations, a
 * per-context session repository lookup, and derivation of a client name from an HTTP request.
 */
package com.g1.dcg.server.security.web;

import com.pb.spectrum.api.security.WebserviceAuthenticationConfiguration;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.springframework.session.Session;
import org.springframework.session.SessionRepository;

public interface WebAuthenticationManager {

	void register(ServletContext sc);

	void register(WebserviceAuthenticationConfiguration config);

	void unregister(WebserviceAuthenticationConfiguration config);

	SessionRepository<Session> getSessionRepository(ServletContext sc);

	String getClientName(HttpServletRequest request);
}
