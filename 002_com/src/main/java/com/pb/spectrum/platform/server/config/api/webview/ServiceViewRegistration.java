/*
 * Holds the editing layout for one named service: categories found or created by label, input and
 * output schemas, and a remote server list. That list always holds just the local server
 * definition.
 */
package com.pb.spectrum.platform.server.config.api.webview;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.g1.dcg.stage.metadata.Schema;
import com.pb.spectrum.platform.server.common.remote.ServerDefinition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings({ "unused" })
@JsonTypeName
public class ServiceViewRegistration
{

    // Label used when getCategory is given null.
    public static final String DEFAULT_CATEGORY_NAME = "Options";

    public ServiceViewRegistration(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    private String name;

    // Finds or creates a category by label. A null label becomes "Options", and a missing category
    // is appended, so categories keep creation order. Asking for the same label twice returns the
    // same object.
    public CategoryView getCategory(String categoryLabel)
    {
        if (categoryLabel == null) {
            categoryLabel = DEFAULT_CATEGORY_NAME;
        }
        CategoryView categoryView = findCategory(categoryLabel);
        if (categoryView == null)
        {
            categoryView = new CategoryView(categoryLabel);
            categories.add(categoryView);
        }

        return categoryView;
    }

    private List<CategoryView> categories = new ArrayList<>();
    private Schema inputSchema;
    private Schema outputSchema;

    public List<CategoryView> getCategories() {
        return categories;
    }

    // Builds a new one-element, fixed-size list on each call from a fresh ServerDefinition;
    // @JsonProperty makes Jackson write it out.
    @JsonProperty
    public List<RemoteServer> getRemoteServers() {
        // Only the local server definition is offered
        ServerDefinition def = new ServerDefinition();
        return Arrays.asList(new RemoteServer(def.getId(), def.getName()));
    }

    public Schema getOutputSchema() {
        return outputSchema;
    }

    public void setOutputSchema(Schema schema) {
        this.outputSchema = schema;
    }

    public Schema getInputSchema() {
        return inputSchema;
    }

    public void setInputSchema(Schema schema) {
        this.inputSchema = schema;
    }

    // Linear search that compares labels with equals; returns null if none match.
    private CategoryView findCategory(String categoryLabel)
{
        for (CategoryView categoryView : categories)
        {
            if (categoryView.getLabel().equals(categoryLabel))
                return categoryView;
        }

        return null;
 }

}
