/*
 * Describes a stage's contract: a name, a version, a list of options, and lists of input and
 * output ports, bound to XML directly through its fields. Callers read and change the lists
 * through live getters and add methods, look up ports by name, and deep-copy the whole description
 * with the copy constructor. equals and hashCode compare everything in list order. checkEquivalent
 * skips the name, requires equal versions, and compares options and ports as unordered collections
 * by sorting copies and pairing elements.
 */
package com.g1.dcg.stage.metadata;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access, JAXB reads and writes the private fields rather than the getters, so the
 * annotations on the fields below decide the XML layout. The version becomes an attribute.
 */
@XmlType(name = "StageInterface", propOrder = { "name", "inputPorts", "outputPorts", "options" })
@XmlAccessorType(XmlAccessType.FIELD)
@JsonTypeName
public class StageInterface implements Serializable {

    private String name;

    @XmlAttribute(name = "version")
    private String version;

    @XmlElementWrapper(name = "options")
    @XmlElement(name = "option")
    private List<Option> options = new ArrayList<>();

    @XmlElementWrapper(name = "inputPorts")
    @XmlElement(name = "inputPort")
    private List<Port> inputPorts = new ArrayList<>();

    @XmlElementWrapper(name = "outputPorts")
    @XmlElement(name = "outputPort")
    private List<Port> outputPorts = new ArrayList<>();

    public StageInterface() {

    }

    // Deep copy of the options and both port lists. The output list is not reassigned here; it is
    // the fresh empty list from the field initializer, which the last loop then fills.
    public StageInterface(final StageInterface stageInterface) {
        this.name = stageInterface.name;
        this.version = stageInterface.version;

        this.options = new ArrayList<>();
        for (final Option option : stageInterface.options) {
            this.options.add(new Option(option));
        }

        this.inputPorts = new ArrayList<>();
        for (final Port inputPort : stageInterface.inputPorts) {
            this.inputPorts.add(new Port(inputPort));
        }

        for (final Port outputPort : stageInterface.outputPorts) {
            this.outputPorts.add(new Port(outputPort));
        }

    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    // Returns the live list, so changes made through it alter this stage interface; setOptions
    // instead copies its argument.
    public List<Option> getOptions() {
        return this.options;
    }

    public void setOptions(final List<Option> options) {
        this.options = new ArrayList<>();
        if (options != null) {
            this.options.addAll(options);
        }
    }

    public StageInterface addOption(final Option option) {
        this.options.add(option);
        return this;
    }


    public List<Port> getInputPorts() {
        return this.inputPorts;
    }

    // Returns the first input port with the given name, or null when none matches.
    public Port getInputPort(final String name) {
        assert name != null;
        return this.getPort(name, this.inputPorts);
    }

    // Replaces the list with a copy of the argument; a null argument gives an empty list.
    public void setInputPorts(final List<Port> inputPorts) {
        this.inputPorts = new ArrayList<>();
        if (inputPorts != null) {
            this.inputPorts.addAll(inputPorts);
        }
    }

    public void addInputPort(final Port port) {
        this.inputPorts.add(port);
    }

    public List<Port> getOutputPorts() {
        return this.outputPorts;
    }

    public Port getOutputPort(final String name) {
        assert name != null;
        return this.getPort(name, this.outputPorts);
    }

    public void setOutputPorts(final List<Port> outputPorts) {
        this.outputPorts = new ArrayList<>();
        if (outputPorts != null) {
            this.outputPorts.addAll(outputPorts);
        }
    }

    public void addOutputPort(final Port port) {
        this.outputPorts.add(port);
    }

    public boolean checkEquivalent(final StageInterface that) {
        // Returns false when exactly one version is null. After that, either both are null, which
        // the reference test below catches, or both are set and compared with equals. So the
        // equals call never runs on a null receiver.
        if ((this.version != null) && (that.version == null) || (this.version == null) && (that.version != null)) {
            return false;
        }
        return ((this.version == that.version) || this.version.equals(that.version)) && this.checkEquivalentOptions(this.options, that.options)
                && this.checkEquivalentPorts(this.inputPorts, that.inputPorts)
                && this.checkEquivalentPorts(this.outputPorts, that.outputPorts);

    }

    // Compares each port's name using equals called on the port's side, and stops at the first
    // match.
    private Port getPort(final String name, final List<Port> ports) {
        for (final Port port : ports) {
            if (port.getName().equals(name)) {
                return port;
            }
        }
        return null;
    }

    // Two null lists match and a single null list does not. Lists of different sizes fail at once,
    // so the later size test always holds. Otherwise sorted copies are paired index by index using
    // Option's natural ordering, stopping at the first pair that is not equivalent.
    private boolean checkEquivalentOptions(final List<Option> options1, final List<Option> options2) {
        if ((options1 == null) && (options2 == null)) {
            return true;
        }

        if ((options1 == null) || (options2 == null)) {
            return false;
        }
        if (!(options1.size() == options2.size())) {
            return false;
        }
        boolean returnValue = true;
        //call equivalence on each element of the list
        if (options1.size() == options2.size()) {
            final List<Option> sortedList1 = new ArrayList<>(options1);
            final List<Option> sortedList2 = new ArrayList<>(options2);
            Collections.sort(sortedList1);
            Collections.sort(sortedList2);
            for (int x = 0; (x < sortedList1.size()) && returnValue; x++) {
                final Option o1 = sortedList1.get(x);
                final Option o2 = sortedList2.get(x);
                returnValue = o1.checkEquivalent(o2);
            }

        } else {
            returnValue = false;
        }

        return returnValue;
    }

    // Same steps as the option check, but sorted with Port.compareTo, so ports are paired by name
    // with unnamed ones first. For example, [out, err] and [err, out] both sort to [err, out]
    // before each pair is checked.
    private boolean checkEquivalentPorts(final List<Port> ports1, final List<Port> ports2) {
        if ((ports1 == null) && (ports2 == null)) {
            return true;
        }

        if ((ports1 == null) || (ports2 == null)) {
            return false;
        }
        if (!(ports1.size() == ports2.size())) {
            return false;
        }

        boolean returnValue = true;
        //call equivalence on each element of the list
        if (ports1.size() == ports2.size()) {
            final List<Port> sortedList1 = new ArrayList<>(ports1);
            final List<Port> sortedList2 = new ArrayList<>(ports2);
            Collections.sort(sortedList1);
            Collections.sort(sortedList2);
            for (int x = 0; (x < sortedList1.size()) && returnValue; x++) {
                final Port p1 = sortedList1.get(x);
                final Port p2 = sortedList2.get(x);
                returnValue = p1.checkEquivalent(p2);
            }

        } else {
            returnValue = false;
        }

        return returnValue;
    }


    // Unlike checkEquivalent, this includes the name and depends on list order, so the same ports
    // in another order make two instances unequal.
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if ((o == null) || (this.getClass() != o.getClass())) return false;
        final StageInterface that = (StageInterface) o;
        return Objects.equals(this.name, that.name) && Objects.equals(this.version, that.version) && Objects.equals(this.options, that.options)
                && Objects.equals(this.inputPorts, that.inputPorts) && Objects.equals(this.outputPorts, that.outputPorts);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name, this.version, this.options, this.inputPorts, this.outputPorts);
    }
}
