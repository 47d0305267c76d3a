/*
 * Collects the web client's configuration for one product: a product name and label, plus several
 * kinds of view collections, ngModules, script URLs and modules, and translation URLs. A group can
 * start empty or be built from a WebViewRegistration, whose lists are merged in through the same
 * add methods that later calls use. Further add calls merge more entries into what is already
 * held. Getters other than getServiceViews hand out the live collections, and Jackson leaves out
 * null fields when writing JSON.
 */
package com.pb.spectrum.platform.server.config.api.webview;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Product grouping for WebView configuration.
 *
 **/
@SuppressWarnings({ "unused", "SameParameterValue", "squid:S1821" })
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeName
public class ProductGroupView implements Serializable
{

    private String productName;
    private String productLabel;
    // Keyed by service name, so a later view with the same name replaces the earlier one, and the
    // TreeMap keeps views sorted by name. TreeMap's natural ordering rejects a null name with a
    // NullPointerException.
    private Map<String, ServiceView> serviceViews = new TreeMap<>();

    // These sets drop an entry that equals one already held, as decided by each element type's
    // equals and hashCode; their iteration order is not defined.
    private Set<MetadataView> metadataViews = new HashSet<>();
    private Set<PaletteItem> stagePalette = new HashSet<>();
    private Set<ToolView> toolViews = new HashSet<>();
    private Set<DatabaseResourceView> databaseResourceViews = new HashSet<>();
    private Set<FileServerView> fileServerViews = new HashSet<>();
    private Set<ResourceConnectionView> resourceConnectionViews = new HashSet<>();
    private Set<EntityPropertiesView> entityPropertiesViews = new HashSet<>();
    private Set<String> ngModules = new HashSet<>();
    // Kept as a list so scripts stay in the order they were first added; addJavascriptUrls does
    // the duplicate check.
    private List<String> javascriptUrls = new ArrayList<>();
    private Set<String> javascriptModules = new HashSet<>();
    private Set<String> translationUrls = new HashSet<>();


    public ProductGroupView(String productName, String productLabel) {
        this.productName = productName;
        this.productLabel = productLabel;
    }

    // Copies the registration's product name, label and each of its lists, but not its name.
    // Translation URLs are not part of a registration, so they start empty. The add methods skip
    // null lists, so a sparse registration yields empty collections.
    public ProductGroupView(WebViewRegistration webView) {
        setProductName(webView.getProductName());
        setProductLabel(webView.getProductLabel());
        addServiceViews(webView.getServiceViews());
        addMetadataViews(webView.getMetadataViews());
        addStagePaletteItems(webView.getStagePalette());
        addToolViews(webView.getToolViews());
        addDatabaseResourceViews(webView.getDatabaseResourceViews());
        addFileServerViews(webView.getFileServerViews());
        addNgModules(webView.getNgModules());
        addJavascriptUrls(webView.getJavascriptUrls());
        addJavascriptModules(webView.getJavascriptModules());
        addResourceConnectionViews(webView.getResourceConnectionViews());
        addEntityPropertiesViews(webView.getEntityPropertiesViews());
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductLabel() {
        return productLabel;
    }

    public void setProductLabel(String productLabel) {
        this.productLabel = productLabel;
    }

    // Returns a new list in service-name order, so changes made to it do not reach this group; an
    // empty map yields a fresh empty list.
    public List<ServiceView> getServiceViews()
    {
        if (serviceViews == null || serviceViews.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(serviceViews.values());
    }


    // Null or empty input is ignored. Each item is put under its own service name, so two items
    // named "a" leave only the second.
    public void addServiceViews(Collection<ServiceView> serviceViews)
    {
        if (serviceViews != null && !serviceViews.isEmpty())
        {
            for (ServiceView item : serviceViews)
            {
                this.serviceViews.put(item.getServiceName(),item);
            }
        }
    }

    // Finds or creates the view. An existing view with that name is returned unchanged, and the
    // label is used only when a new view is made.
    public ServiceView addServiceView(String name, String label)
        {
        ServiceView serviceView = getServiceView(name);
        if (serviceView == null)
        {
            serviceView = new ServiceView(name, label);
            serviceViews.put(serviceView.getServiceName(),serviceView);
        }
        return serviceView;
    }

    // Returns null when no view has that name.
    public ServiceView getServiceView(String serviceName) {
        if (serviceViews.containsKey(serviceName))
        {
            return serviceViews.get(serviceName);
        }
        return null;
    }

    // Removing a name that is not present does nothing.
    public void removeServiceView(String serviceName)
    {
        if (serviceViews.containsKey(serviceName))
        {
            serviceViews.remove(serviceName);
        }
    }

    // Returns the live set, so a caller that modifies it changes this group directly.
    public Set<MetadataView> getMetadataViews() {
        return metadataViews;
    }

    public Set<PaletteItem> getStagePalette() {
        return stagePalette;
    }

    public Set<ToolView> getToolViews() {
        return toolViews;
    }

    public void addMetadataViews(Collection<MetadataView> views) {
        if (views != null) {
            metadataViews.addAll(views);
        }
    }

    public void addStagePaletteItems(Collection<PaletteItem> items) {
        if (items != null) {
            stagePalette.addAll(items);
        }
    }

    public void addToolViews(Collection<ToolView> views) {
        if (views != null) {
            toolViews.addAll(views);
        }
    }

    public Set<DatabaseResourceView> getDatabaseResourceViews() {
        return databaseResourceViews;
    }

    public void addDatabaseResourceViews(Collection<DatabaseResourceView> databaseResourceViews) {
        if (databaseResourceViews != null) {
            this.databaseResourceViews.addAll(databaseResourceViews);
        }
    }

    public Set<FileServerView> getFileServerViews() {
        return fileServerViews;
    }

    public void addFileServerViews(Collection<FileServerView> fileServerViews) {
        if (fileServerViews != null) {
            this.fileServerViews.addAll(fileServerViews);
        }
    }

    public Set<String> getNgModules() {
        return ngModules;
    }

    public void addNgModules(Collection<String> ngModules) {
        if (ngModules != null) {
            this.ngModules.addAll(ngModules);
        }
    }

    public List<String> getJavascriptUrls() {
        return javascriptUrls;
    }

    // Adds each URL not already held and keeps first-seen order: with [a, b] held, adding [b, c,
    // a] gives [a, b, c]. Repeats inside the argument also collapse, because each add is checked
    // against the growing list.
    public void addJavascriptUrls(List<String> javascriptUrls) {
        if (javascriptUrls != null) {
            javascriptUrls.forEach(url -> {
                if (!this.javascriptUrls.contains(url))
                {
                    this.javascriptUrls.add(url);
                }
            });
        }
    }

    public Set<String> getJavascriptModules() {
        return javascriptModules;
    }

    public void addJavascriptModules(List<String> javascriptModules) {
        if (javascriptModules != null) {
            this.javascriptModules.addAll(javascriptModules);
        }
    }

    public Set<String> getTranslationUrls() {
        return translationUrls;
    }

    // Unlike the other add methods, this one has no null check, so the argument must not be null.
    public void addTranslationUrls(Collection<String> translationUrls) {
        this.translationUrls.addAll(translationUrls);
    }

    // Adding a URL that is already held leaves the set as it is.
    public void addTranslationUrl(String translationUrl) {
        if (!translationUrls.contains(translationUrl)) {
            translationUrls.add(translationUrl);
        }
    }

    public void removeTranslationUrl(String translationUrl) {
        translationUrls.remove(translationUrl);
    }

    public Set<ResourceConnectionView> getResourceConnectionViews() {
        return resourceConnectionViews;
    }

    // Replaces the whole set. If null is set here, a later addResourceConnectionViews call throws
    // a NullPointerException.
    public void setResourceConnectionViews(Set<ResourceConnectionView> resourceConnectionViews) {
        this.resourceConnectionViews = resourceConnectionViews;
    }

    public void addResourceConnectionViews(Collection<ResourceConnectionView> resourceConnectionViews) {
        if (resourceConnectionViews != null) {
            this.resourceConnectionViews.addAll(resourceConnectionViews);
        }
    }

    public Set<EntityPropertiesView> getEntityPropertiesViews() {
        return entityPropertiesViews;
    }

    // Replaces the whole set. A null set here makes a later addEntityPropertiesViews call throw a
    // NullPointerException.
    public void setEntityPropertiesViews(Set<EntityPropertiesView> entityPropertiesViews) {
        this.entityPropertiesViews = entityPropertiesViews;
    }

    public void addEntityPropertiesViews(Collection<EntityPropertiesView> entityPropertiesViews) {
        if (entityPropertiesViews != null) {
            this.entityPropertiesViews.addAll(entityPropertiesViews);
        }
    }
}
