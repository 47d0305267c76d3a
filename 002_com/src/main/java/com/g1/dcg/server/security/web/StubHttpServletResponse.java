/*
 * Provides an HttpServletResponse whose only method that returns normally is setHeader, which
 * discards what it is given. Every other method throws UnsupportedOperationException, so a caller
 * can set headers without error but cannot write a body, set a status, add cookies, redirect or
 * read back anything it set.
 */
package com.g1.dcg.server.security.web;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/**
 * The class has no fields, so every instance behaves the same and nothing a caller passes in is
 * kept. A caller that does more than call setHeader fails immediately rather than having its
 * output silently lost.
 */
public class StubHttpServletResponse implements HttpServletResponse {

	@Override
	public void addCookie(Cookie cookie) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public boolean containsHeader(String name) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String encodeURL(String url) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String encodeRedirectURL(String url) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String encodeUrl(String url) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String encodeRedirectUrl(String url) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void sendError(int sc, String msg) throws IOException {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void sendError(int sc) throws IOException {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void sendRedirect(String location) throws IOException {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void setDateHeader(String name, long date) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void addDateHeader(String name, long date) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	/**
	 * Accepts any name and value, null included, and keeps nothing, so later reads cannot see the
	 * header; containsHeader and getHeader throw rather than reporting it missing. Callers that
	 * only set headers run to completion.
	 */
	@Override
	public void setHeader(String name, String value) {
		// do nothing
	}

	/**
	 * Unlike setHeader, adding a header throws, so code that appends headers, including through
	 * setIntHeader or setDateHeader, fails here.
	 */
	@Override
	public void addHeader(String name, String value) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void setIntHeader(String name, int value) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void addIntHeader(String name, int value) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	/**
	 * Status cannot be set or read; both setStatus forms and getStatus throw.
	 */
	@Override
	public void setStatus(int sc) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void setStatus(int sc, String sm) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public int getStatus() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String getHeader(String name) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public Collection<String> getHeaders(String name) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public Collection<String> getHeaderNames() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String getCharacterEncoding() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public String getContentType() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	/**
	 * Body output fails at the first step, because getOutputStream and getWriter both throw before
	 * any bytes are written.
	 */
	@Override
	public ServletOutputStream getOutputStream() throws IOException {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public PrintWriter getWriter() throws IOException {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void setCharacterEncoding(String charset) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void setContentLength(int len) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void setContentLengthLong(long len) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void setContentType(String type) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void setBufferSize(int size) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public int getBufferSize() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void flushBuffer() throws IOException {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void resetBuffer() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public boolean isCommitted() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void reset() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void setLocale(Locale loc) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public Locale getLocale() {
		throw new UnsupportedOperationException("Not yet implemented");
	}

}
