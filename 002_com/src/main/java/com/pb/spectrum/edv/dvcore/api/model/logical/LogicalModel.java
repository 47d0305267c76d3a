package com.pb.spectrum.edv.dvcore.api.model.logical;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named logical model: entities and the links between them.
 */
public class LogicalModel implements Serializable {

    private String name;
    private List<Entity> entities = new ArrayList<>();
    private List<Link> links = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public void setEntities(List<Entity> entities) {
        this.entities = entities;
    }

    public List<Link> getLinks() {
        return links;
    }

    public void setLinks(List<Link> links) {
        this.links = links;
    }
}
