/*
 * Abstract base for managers of remote components, holding descriptive settings and a
 * ResourceManager that subclasses reach through getResourceManager. The resource manager must be
 * set before getResourceManager or close is called; hasResourceManager lets callers test for it
 * first. initialize does nothing here and refresh always throws UnsupportedOperationException.
 * close hands the call to the resource manager, wrapping its ResourceException in
 * RemoteComponentException.
 */
package com.g1.dcg.component.remote;

import com.g1.dcg.component.resource.ResourceException;
import com.g1.dcg.component.resource.ResourceManager;

public abstract class RemoteComponentManager {
    public static final String DEFAULT_NAME = "default";
    private String displayName = "Components";
    private String componentClassname;
    private String name;
    private String module;
    /**
     * Boxed, so it stays null when never set; isThreadsafe then returns null, and unboxing that
     * result throws NullPointerException.
     */
    private Boolean threadsafe;
    private ResourceManager resourceManager;

    public RemoteComponentManager() {
    }

    public void setResourceManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public boolean hasResourceManager() {
        return this.resourceManager != null;
    }

    /**
     * Throws IllegalStateException rather than returning null, so subclasses never receive a null
     * manager.
     */
    protected ResourceManager getResourceManager() {
        if (this.resourceManager == null) {
            throw new IllegalStateException("resourceManager cannot be null");
        } else {
            return this.resourceManager;
        }
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setComponentClassname(String componentClassname) {
        this.componentClassname = componentClassname;
    }

    public String getComponentClassname() {
        return this.componentClassname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getModule() {
        return this.module;
    }

    public void setThreadsafe(Boolean threadsafe) {
        this.threadsafe = threadsafe;
    }

    public Boolean isThreadsafe() {
        return this.threadsafe;
    }

    /**
     * Does nothing in this class.
     */
    public void initialize() throws RemoteComponentException {
    }

    public void refresh() {
        throw new UnsupportedOperationException("Method not supported");
    }

    /**
     * Throws IllegalStateException, unwrapped, when no resource manager was set.
     */
    public void close() throws RemoteComponentException {
        try {
            this.getResourceManager().close();
        } catch (ResourceException e) {
            throw new RemoteComponentException(e);
        }
    }
}
