package com.pb.spectrum.platform.server.config.api.connection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Description Metadata: how a property or connection is shown, read from an encoded descriptor such as
 * {@code {$display:"Port", $description:"Network port", $required:"true", $masked:"false", $allowed:["1","65535"]}}.
 */
public class DescriptionMetadata implements Serializable {
    private String display;
    private String description;
    private boolean required;
    private boolean masked;
    private List<String> allowed = new ArrayList<>();

    /**
     * Instantiates a new Description metadata.
     */
    public DescriptionMetadata() {}

    /**
     * Instantiates a new Description metadata from its encoded descriptor.
     *
     * @param encodedDescriptor the encoded descriptor
     */
    public DescriptionMetadata(String encodedDescriptor) {
        // Malformed JSON makes this throw JSONException.
        JSONObject descriptor = new JSONObject(encodedDescriptor);
        // Absent keys leave display and description null.
        display = descriptor.optString("$display", null);
        description = descriptor.optString("$description", null);
        // Absent keys give false; the string "true" counts as true, as in the example above.
        required = descriptor.optBoolean("$required");
        masked = descriptor.optBoolean("$masked");
        // Without $allowed the list stays empty; entries keep their order.
        JSONArray values = descriptor.optJSONArray("$allowed");
        if (values != null) {
            for (int i = 0; i < values.length(); i++) {
                allowed.add(values.getString(i));
            }
        }
    }

    public String getDisplay() {
        return display;
    }

    public String getDescription() {
        return description;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isMasked() {
        return masked;
    }

    public List<String> getAllowed() {
        return allowed;
    }
}
