/*
 * Chains field transformers so that each rewrites the same map in turn, in the order they were
 * added. Cloning gives the copy its own list of cloned children.
 */
package com.pb.spectrum.platform.server.common.api.transformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompositeFieldTransformer implements FieldTransformer {
    private List<FieldTransformer> transformers = new ArrayList<>();

    @Override
    public void transform(Map<String, Object> data) throws FieldTransformerException {
        // A null map is a no-op, and no child transformer is called.
        if(data == null) {
            return;
        }

        // Each transformer sees the changes made by the ones before it. An exception stops the
        // chain and leaves those earlier changes in the map.
        for (FieldTransformer transformer : transformers) {
            transformer.transform(data);
        }
    }

    public void addTransformer(FieldTransformer transformer) {
        transformers.add(transformer);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so the copy would share this list. The list is
        // replaced below with cloned children, so that adding to either object does not affect the
        // other.
        CompositeFieldTransformer channelFieldTransformer = (CompositeFieldTransformer) super.clone();

        List<FieldTransformer> transformers = new ArrayList<>();

        for (FieldTransformer transformer : this.transformers) {
            transformers.add((FieldTransformer) transformer.clone());
        }

        channelFieldTransformer.transformers = transformers;

        return channelFieldTransformer;
    }
}
