/*
 * Turns metadata JSON into ProductDataMetadata with one Jackson ObjectMapper. The File and Path
 * forms read the text and pass it to the String form. A null argument at any level returns null.
 */
package com.pb.spectrum.platform.server.common.datamanager;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

public class ProductDataMetadataParser {
	private ObjectMapper mapper;

	public ProductDataMetadataParser() {
		mapper = new ObjectMapper();
	}

	ProductDataMetadata getMetadata(String json) throws IOException {
		if (json == null) {
			return null;
		}
		// With the mapper's default settings, a JSON key that matches no property makes readValue
		// throw.
		return mapper.readValue(json.toString(), ProductDataMetadata.class);
	}

	ProductDataMetadata getMetadata(File file) throws IOException {
		if (file == null) {
			return null;
		}
		return getMetadata(file.toPath());
	}

    ProductDataMetadata getMetadata(Path path) throws IOException {
        if (path == null) {
            return null;
        }
        // readAllLines decodes as UTF-8 and fails on bytes that are not valid UTF-8. The lines are
        // joined again with CRLF, which JSON treats as whitespace.
        String metadataContents = Files.readAllLines(path).stream().collect(Collectors.joining("\r\n"));
        return getMetadata(metadataContents);
    }
}
