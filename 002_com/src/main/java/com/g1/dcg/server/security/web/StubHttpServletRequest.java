/*
 * Provides an HttpServletRequest that carries nothing but a session id, for code that needs a
 * request object only so it can reach a session. The id passed to the constructor is stored once
 * and handed to a nested HttpSession, which getSession(false) builds on each call. getHeader
 * answers null for every name. Every other request and session method throws
 * UnsupportedOperationException, so a caller fails at once if it reaches for anything beyond that
 * id, such as headers, parameters, attributes or the session lifecycle.
 */
package com.g1.dcg.server.security.web;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Principal;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;

import javax.servlet.AsyncContext;
import javax.servlet.DispatcherType;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;
import javax.servlet.http.HttpUpgradeHandler;
import javax.servlet.http.Part;

/**
 * A caller must keep to three paths that return normally: the constructor, getHeader and
 * getSession(false); getId on the returned session is the only session method that returns
 * normally. Any other call, including getSession() with no argument, throws
 * UnsupportedOperationException rather than returning a default.
 */
public class StubHttpServletRequest implements HttpServletRequest {

	/**
	 * The only state of the request; it is assigned only in the constructor and read only by
	 * getSession(false), which copies it into each session it builds.
	 */
	private String sessionId;

	/**
	 * No check is made on the argument, so a null or empty id is stored as given and later comes
	 * back unchanged from the session's getId.
	 */
	public StubHttpServletRequest(String sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public String getAuthType() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public Cookie[] getCookies() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public long getDateHeader(String name) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	/**
	 * Returns null for every name, which the servlet API treats as an absent header. The other
	 * header readers, such as getHeaders, getIntHeader and getDateHeader, throw instead, so only
	 * this single-value lookup can be used to probe for a header.
	 */
	@Override
	public String getHeader(String name) {
		return null;
	}

	@Override
	public Enumeration<String> getHeaders(String name) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public Enumeration<String> getHeaderNames() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public int getIntHeader(String name) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String getMethod() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String getPathInfo() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String getPathTranslated() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String getContextPath() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String getQueryString() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String getRemoteUser() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public boolean isUserInRole(String role) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public Principal getUserPrincipal() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	/**
	 * Throws even though the request holds an id; the id can only be read through
	 * getSession(false).getId().
	 */
	@Override
	public String getRequestedSessionId() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String getRequestURI() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public StringBuffer getRequestURL() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String getServletPath() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	/**
	 * With create set to true this throws. With false it builds a new StubHttpSession on every
	 * call, so two calls give two distinct objects that report the same id, for example "abc" from
	 * both. It never returns null, even when the stored id is null, whereas a servlet container
	 * returns null here when no session exists.
	 */
	@Override
	public HttpSession getSession(boolean create) {
		if (create)
			throw new UnsupportedOperationException(
					"Method not supported with 'create' set to true");
		else
			return new StubHttpSession(sessionId);

	}

	/**
	 * The servlet API defines this no-argument form to act like getSession(true), and here it
	 * throws, so callers must pass false explicitly.
	 */
	@Override
	public HttpSession getSession() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	/**
	 * The id cannot be changed; it stays as given to the constructor for the life of the request
	 * and every session built from it.
	 */
	@Override
	public String changeSessionId() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public boolean isRequestedSessionIdValid() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public boolean isRequestedSessionIdFromCookie() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public boolean isRequestedSessionIdFromURL() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public boolean isRequestedSessionIdFromUrl() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public boolean authenticate(HttpServletResponse response)
			throws IOException, ServletException {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void login(String username, String password) throws ServletException {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void logout() throws ServletException {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public Collection<Part> getParts() throws IOException, ServletException {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public Part getPart(String name) throws IOException, ServletException {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public <T extends HttpUpgradeHandler> T upgrade(Class<T> handlerClass)
			throws IOException, ServletException {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	/**
	 * There is no attribute store, and this throws rather than returning null. Code that probes
	 * request attributes, even for a name that was never set, fails instead of seeing a missing
	 * value.
	 */
	@Override
	public Object getAttribute(String name) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public Enumeration<String> getAttributeNames() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String getCharacterEncoding() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void setCharacterEncoding(String env)
			throws UnsupportedEncodingException {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public int getContentLength() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public long getContentLengthLong() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String getContentType() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public ServletInputStream getInputStream() throws IOException {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	/**
	 * Parameter lookups throw as well, so the request cannot serve code that reads form or query
	 * data.
	 */
	@Override
	public String getParameter(String name) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public Enumeration<String> getParameterNames() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String[] getParameterValues(String name) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public Map<String, String[]> getParameterMap() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String getProtocol() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String getScheme() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String getServerName() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public int getServerPort() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public BufferedReader getReader() throws IOException {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String getRemoteAddr() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String getRemoteHost() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void setAttribute(String name, Object value) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void removeAttribute(String name) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public Locale getLocale() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public Enumeration<Locale> getLocales() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public boolean isSecure() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public RequestDispatcher getRequestDispatcher(String path) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String getRealPath(String path) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public int getRemotePort() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String getLocalName() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String getLocalAddr() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public int getLocalPort() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	/**
	 * Throws, so code that needs the servlet context must get it from somewhere other than this
	 * request.
	 */
	@Override
	public ServletContext getServletContext() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public AsyncContext startAsync() throws IllegalStateException {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public AsyncContext startAsync(ServletRequest servletRequest,
			ServletResponse servletResponse) throws IllegalStateException {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public boolean isAsyncStarted() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public boolean isAsyncSupported() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public AsyncContext getAsyncContext() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public DispatcherType getDispatcherType() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	/**
	 * Session view returned by getSession(false). It holds only the id copied from the request and
	 * has no attributes, timestamps or timeout, so getId is the only method that returns normally.
	 */
	public static class StubHttpSession implements HttpSession {

		/**
		 * Set once by the constructor from the request's id and never changed afterwards.
		 */
		private String sessionId;

		public StubHttpSession(String sessionId) {
			this.sessionId = sessionId;
		}

		@Override
		public long getCreationTime() {
			throw new UnsupportedOperationException("Not yet implemented");
		}

		/**
		 * Returns exactly what the request was built with, with no generation or checking, so a
		 * null id at construction comes back as null here.
		 */
		@Override
		public String getId() {
			return sessionId;
		}

		@Override
		public long getLastAccessedTime() {
			throw new UnsupportedOperationException("Not yet implemented");
		}

		@Override
		public ServletContext getServletContext() {
			throw new UnsupportedOperationException("Not yet implemented");
		}

		@Override
		public void setMaxInactiveInterval(int interval) {
			throw new UnsupportedOperationException("Not yet implemented");
		}

		@Override
		public int getMaxInactiveInterval() {
			throw new UnsupportedOperationException("Not yet implemented");
		}

		@Override
		public HttpSessionContext getSessionContext() {
			throw new UnsupportedOperationException("Not yet implemented");
		}

		/**
		 * Attribute and value access all throw, so nothing can be stored in or read from this
		 * session; each call to getSession(false) also gives a fresh object, so state could not
		 * carry from one call to the next anyway.
		 */
		@Override
		public Object getAttribute(String name) {
			throw new UnsupportedOperationException("Not yet implemented");
		}

		@Override
		public Object getValue(String name) {
			throw new UnsupportedOperationException("Not yet implemented");
		}

		@Override
		public Enumeration<String> getAttributeNames() {
			throw new UnsupportedOperationException("Not yet implemented");
		}

		@Override
		public String[] getValueNames() {
			throw new UnsupportedOperationException("Not yet implemented");
		}

		@Override
		public void setAttribute(String name, Object value) {
			throw new UnsupportedOperationException("Not yet implemented");
		}

		@Override
		public void putValue(String name, Object value) {
			throw new UnsupportedOperationException("Not yet implemented");
		}

		@Override
		public void removeAttribute(String name) {
			throw new UnsupportedOperationException("Not yet implemented");
		}

		@Override
		public void removeValue(String name) {
			throw new UnsupportedOperationException("Not yet implemented");
		}

		/**
		 * Lifecycle calls throw; the session cannot be invalidated or queried for whether it is
		 * new.
		 */
		@Override
		public void invalidate() {
			throw new UnsupportedOperationException("Not yet implemented");
		}

		@Override
		public boolean isNew() {
			throw new UnsupportedOperationException("Not yet implemented");
		}

	}

}
