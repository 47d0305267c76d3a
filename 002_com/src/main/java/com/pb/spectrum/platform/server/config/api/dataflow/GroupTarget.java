package com.pb.spectrum.platform.server.config.api.dataflow;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "GroupTarget")
public class GroupTarget extends OptionTarget {
    private String type;

    public GroupTarget() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean matches(String stageId, String stageName) {
        return type != null && type.equals(stageName);
    }

    @Override
    public String translateOptionName(String optionName) {
        return optionName;
    }
}
