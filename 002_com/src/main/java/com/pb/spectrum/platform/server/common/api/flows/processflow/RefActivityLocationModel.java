package com.pb.spectrum.platform.server.common.api.flows.processflow;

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
}
