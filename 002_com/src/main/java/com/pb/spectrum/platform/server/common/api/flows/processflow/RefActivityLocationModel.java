/*
 * Activity location that refers to another activity location through ref.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import java.util.Objects;

public class RefActivityLocationModel extends ActivityInterfaceLocationModel {
    private ActivityInterfaceLocationModel ref;

    public RefActivityLocationModel() {
    }

    public ActivityInterfaceLocationModel getRef() {
        return ref;
    }

    public void setRef(ActivityInterfaceLocationModel ref) {
        this.ref = ref;
    }

    /**
     * After super.equals compares the inherited fields, ref is compared with its own equals.
     * equals and hashCode therefore follow a chain of references down to its end.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        RefActivityLocationModel that = (RefActivityLocationModel) o;
        return Objects.equals(ref, that.ref);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), ref);
    }
}
