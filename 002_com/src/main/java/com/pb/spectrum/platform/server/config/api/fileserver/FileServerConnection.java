/*
 * Represents a named file server connection that is persisted with an index on name and can be
 * serialized or XML-bound. The constructors go through the setters, so the null checks on name and
 * URL also apply at construction; the two-argument form assigns a random UUID string as the id.
 */
package com.pb.spectrum.platform.server.config.api.fileserver;

import com.pb.spectrum.api.persistence.Index;
import com.pb.spectrum.api.persistence.Indexes;
import com.pb.spectrum.api.persistence.NodeEntity;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.UUID;

import javax.xml.bind.annotation.XmlType;

@NodeEntity(name = "FileServerConnection")
@Indexes({@Index(fields="name")})
@XmlType(name = "FileServerConnection")
public class FileServerConnection implements Serializable {
	private String id, name, url;

	public FileServerConnection() {
	}

	public FileServerConnection(String name, String url)
			throws MalformedURLException {
		this(UUID.randomUUID().toString(), name, url);
	}

	public FileServerConnection(String id, String name, String url)
			throws MalformedURLException {
		this.setId(id);
		this.setName(name);
		this.setUrl(url);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		// The no-argument constructor leaves name null; only this setter enforces a non-null
		// value.
		if (name == null)
			throw new IllegalArgumentException(
					"FileServerConnection name cannot be null");
		this.name = name;
	}

	public void setUrl(String url) throws MalformedURLException {
		if (url == null)
			throw new IllegalArgumentException(
					"FileServerConnection URL cannot be null");

		this.url = url;
	}

	public String getUrl() {
		// Returns an empty string while no URL has been set, for example after the no-argument
		// constructor, since setUrl itself rejects null.
		return url != null ? url : "";
	}

	@Override
	public String toString() {

		return "FileServerConnection{" +
				"id='" + id + '\'' +
				"name='" + name + '\'' +
				", url='" + url + '\'' +
				'}';
	}
}
