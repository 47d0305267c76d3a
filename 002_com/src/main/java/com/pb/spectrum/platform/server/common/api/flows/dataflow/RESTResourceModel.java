/*
 * One REST endpoint of an exposed service: the HTTP method, names of the input and output adapters
 * and a qualifier path. It can be built empty and filled through setters, or in one call through
 * the four-argument constructor. equals, hashCode and toString all cover the same four fields.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.Objects;

public class RESTResourceModel {
	private HTTPMethodModel httpMethod;
	private String inputAdapter;
	private String outputAdapter;
	private String qualifierPath;

	/**
	 * Leaves every field null until the setters run.
	 */
	public RESTResourceModel() {
	}

	public RESTResourceModel(HTTPMethodModel httpMethod, String inputAdapter, String outputAdapter, String qualifierPath) {

		this.httpMethod = httpMethod;
		this.inputAdapter = inputAdapter;
		this.outputAdapter = outputAdapter;
		this.qualifierPath = qualifierPath;
	}

	public HTTPMethodModel getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(HTTPMethodModel httpMethod) {

		this.httpMethod = httpMethod;
	}

	public String getInputAdapter() {
		return inputAdapter;
	}

	public void setInputAdapter(String inputAdapter) {

		this.inputAdapter = inputAdapter;
	}

	public String getOutputAdapter() {
		return outputAdapter;
	}

	public void setOutputAdapter(String outputAdapter) {

		this.outputAdapter = outputAdapter;
	}

	public String getQualifierPath() {
		return qualifierPath;
	}

	public void setQualifierPath(String qualifierPath) {

		this.qualifierPath = qualifierPath;
	}

	@Override
	public boolean equals(Object o) {

		if (this == o) return true;
		// The getClass comparison means an instance of a subclass never equals a plain
		// RESTResourceModel.
		if (o == null || getClass() != o.getClass()) return false;

		RESTResourceModel that = (RESTResourceModel) o;

		// httpMethod is compared with == because each enum constant is a single instance; two null
		// methods also compare equal, and the string fields match through Objects.equals, so nulls
		// on both sides match.
		return  httpMethod == that.httpMethod &&
				Objects.equals(inputAdapter, that.inputAdapter) &&
				Objects.equals(outputAdapter, that.outputAdapter) &&
				Objects.equals(qualifierPath, that.qualifierPath);
	}

	@Override
	public int hashCode() {

		// Hashes the same four fields that equals compares; for example, two resources with POST
		// and the same adapters and path share a hash.
		return Objects.hash(httpMethod, inputAdapter, outputAdapter, qualifierPath);
	}

	@Override
	public String toString() {

		return "RESTResourceModel{" +
				"httpMethod=" + httpMethod +
				", inputAdapter='" + inputAdapter + '\'' +
				", outputAdapter='" + outputAdapter + '\'' +
				", qualifierPath='" + qualifierPath + '\'' +
				'}';
	}

}
