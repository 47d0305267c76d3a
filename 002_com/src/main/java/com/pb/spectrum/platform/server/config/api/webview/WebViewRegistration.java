/*
 * Carries one product's web view contributions as plain lists that stay null until set, so
 * Jackson's NON_NULL setting leaves unset lists out of the JSON. ProductGroupView reads these
 * lists and skips the null ones when it merges them. Only service views have a helper beyond the
 * getters and setters: addServiceView creates the list on first use and finds or creates a view by
 * service name.
 */
package com.pb.spectrum.platform.server.config.api.webview;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class WebViewRegistration implements Serializable {

    private String name;
    private String productName;
    private String productLabel;
    /**
     * Unlike in ProductGroupView, these are lists with no de-duplication. Each setter stores the
     * caller's list as given, so later changes the caller makes to that list show here.
     */
    private List<MetadataView> metadataViews;
	private List<ServiceView> serviceViews;
    private List<PaletteItem> stagePalette;
    private List<ToolView> toolViews;
    private List<DatabaseResourceView> databaseResourceViews;
    private List<FileServerView> fileServerViews;
    private List<ResourceConnectionView> resourceConnectionViews;
    private List<EntityPropertiesView> entityPropertiesViews;
    private List<String> ngModules;
    private List<String> javascriptUrls;
    private List<String> javascriptModules;

    /**
     * The registration name is not carried into ProductGroupView, which takes only the product
     * name and label.
     */
    public String getName() {
        return name;
    }

    public List<MetadataView> getMetadataViews() {
        return metadataViews;
    }

    public void setMetadataViews(List<MetadataView> metadataViews) {
        this.metadataViews = metadataViews;
    }

    public List<ServiceView> getServiceViews() {
        return serviceViews;
    }

    public void setServiceViews(List<ServiceView> serviceViews) {
        this.serviceViews = serviceViews;
    }

    public List<PaletteItem> getStagePalette() {
        return stagePalette;
    }

    public void setStagePalette(List<PaletteItem> stagePalette) {
        this.stagePalette = stagePalette;
    }

    /**
     * The list is created first because getServiceView iterates it and would fail on null. An
     * existing view with the same name is returned unchanged and the label is ignored. Otherwise a
     * new view is appended, so added views follow any list supplied by setServiceViews, in
     * creation order.
     */
    public ServiceView addServiceView(String name, String label)
    {
        if (serviceViews == null)
        {
            serviceViews = new ArrayList<>();
        }
        ServiceView serviceView = getServiceView(name);
        if (serviceView == null)
        {
            serviceView = new ServiceView(name, label);
            serviceViews.add(serviceView);
        }
        return serviceView;
    }

    public List<ToolView> getToolViews() {
        return toolViews;
    }

    public void setToolViews(List<ToolView> toolViews) {
        this.toolViews = toolViews;
    }

    public List<DatabaseResourceView> getDatabaseResourceViews() {
        return databaseResourceViews;
    }

    public void setDatabaseResourceViews(List<DatabaseResourceView> databaseResourceViews) {
        this.databaseResourceViews = databaseResourceViews;
    }

    public List<FileServerView> getFileServerViews() {
        return fileServerViews;
    }

    public void setFileServerViews(List<FileServerView> fileServerViews) {
        this.fileServerViews = fileServerViews;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getNgModules() {
        return ngModules;
    }

    public void setNgModules(List<String> ngModules) {
        this.ngModules = ngModules;
    }

    public List<String> getJavascriptUrls() {
        return javascriptUrls;
    }

    public void setJavascriptUrls(List<String> javascriptUrls) {
        this.javascriptUrls = javascriptUrls;
    }

    public List<String> getJavascriptModules() {
        return javascriptModules;
    }

    public void setJavascriptModules(List<String> javascriptModules) {
        this.javascriptModules = javascriptModules;
    }

    public String getProductName()
    {
        return productName;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public String getProductLabel()
    {
        return productLabel;
    }

    public void setProductLabel(String productLabel)
    {
        this.productLabel = productLabel;
    }

    /**
     * Linear scan by service name that assumes serviceViews is non-null, which addServiceView
     * ensures before calling. Returns null when nothing matches; if setServiceViews supplied
     * duplicates, the first match wins.
     */
    private ServiceView getServiceView(String serviceName)
    {
        for (ServiceView serviceView : serviceViews)
        {
            if (serviceView.getServiceName().equals(serviceName))
                return serviceView;
        }

        return null;
    }

    public List<ResourceConnectionView> getResourceConnectionViews() {
        return resourceConnectionViews;
    }

    public void setResourceConnectionViews(List<ResourceConnectionView> resourceConnectionViews) {
        this.resourceConnectionViews = resourceConnectionViews;
    }

    public List<EntityPropertiesView> getEntityPropertiesViews() {
        return entityPropertiesViews;
    }

    public void setEntityPropertiesViews(List<EntityPropertiesView> entityPropertiesViews) {
        this.entityPropertiesViews = entityPropertiesViews;
    }

}
