package com.pb.spectrum.platform.server.config.api.dataflow;

import com.g1.dcg.stage.metadata.Option;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A dataflow option defines how to use a stage option within a data flow.
 */
@XmlType(name = "DataflowOption")
@XmlRootElement
public class DataflowOption implements Serializable {
    private String id;
    private Option option;
    private List<OptionTarget> targets = new ArrayList<>();

    /**
     * Translates a dataflow option into a map of stage options to be passed to a stage.
     * 
     * @param optionValues the option values
     * @param stageId      the stage id
     * @param stageName    the stage name
     */
    public Map<String, String> translateOption(Map<String, String> optionValues, String stageId, String stageName) {
        Map<String, String> translatedOptions = new HashMap<>();

        // option must be set before this call, or getName throws NullPointerException.
        String optionName = option.getName();
        String optionValue = option.getDefaultValue();
        // containsKey is used, not a null check. A key present with a null value gives null, not
        // the default. For example, with default "10", {name: "5"} gives "5", {name: null} gives
        // null, and an empty map gives "10".
        if (optionValues != null && optionValues.containsKey(optionName)) {
            optionValue = optionValues.get(optionName);
        }

        // Each matching target adds one entry under its translated name. If two targets translate
        // to the same name, the later one overwrites the earlier. With no matching target the
        // result is empty.
        for (OptionTarget target : targets) {
            if (target.matches(stageId, stageName)) {
                translatedOptions.put(target.translateOptionName(optionName), optionValue);
            }
        }

        return translatedOptions;
    }

    /**
     * Get the targets matching the specified stage id and stage name.
     * 
     * @param stageId   the stage id
     * @param stageName the stage name
     * @return targets matching the specified stage id and stage name
     */
    public Collection<OptionTarget> getMatchingTarget(String stageId, String stageName) {
        // Targets are kept in list order. An empty list comes back when none match, never null.
        List<OptionTarget> matchingTargets = new ArrayList<>();

        for (OptionTarget target : targets) {
            if (target.matches(stageId, stageName)) {
                matchingTargets.add(target);
            }
        }

        return matchingTargets;
    }

    /**
     * Get the option.
     */
    public Option getOption() {
        return option;
    }

    /**
     * Set the option.
     */
    public void setOption(Option option) {
        this.option = option;
    }

    /**
     * Get the targets to which this dataflow option will be mapped.
     */
    @XmlElementWrapper
    @XmlElements({@XmlElement(name = "groupTarget", type = GroupTarget.class),
                  @XmlElement(name = "stageTarget", type = StageTarget.class)
    })
    public List<OptionTarget> getTargets() {
        // The live list is returned, not a copy.
        return targets;
    }

    /**
     * Set the targets to which this dataflow option will be mapped.
     */
    public void setTargets(List<OptionTarget> targets) {
        // The caller's list is stored without copying. Null becomes an empty mutable list, so
        // getTargets never returns null.
        this.targets = (targets == null) ? new ArrayList<>() : targets;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        DataflowOption that = (DataflowOption) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(option, that.option) &&
                Objects.equals(targets, that.targets);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, option, targets);
    }

    @Override
    public String toString() {
        return "DataflowOption{" +
                "id='" + id + '\'' +
                ", option=" + option +
                ", targets=" + targets +
                '}';
    }
}
