package com.pb.spectrum.metadata.cli;

public class ResourceImportExportResponse {

	private ResponseType responseType;
	private String message;

	public ResponseType getResponseType() {
		return responseType;
	}

	public void setResponseType(ResponseType responseType) {
		this.responseType = responseType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
