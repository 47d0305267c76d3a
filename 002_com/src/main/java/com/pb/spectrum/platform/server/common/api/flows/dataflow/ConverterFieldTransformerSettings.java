/*
 * Settings of the converter field transformer, which turns one field from a source type into a
 * target type, with the action for a failed conversion and optional locale, pattern, default
 * value, grouping and fraction-digit settings. JAXB binds it to XML as a root element under its
 * own namespace, with the locale carried through LocaleXmlAdapter as a language tag. For JSON,
 * FieldTransformerModelMixin maps the transform type name converter to this class, and the
 * constructor fixes exactly that name, so a written object reads back as the same class.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.g1.dcg.stage.type.FailedTransformationAction;

import java.util.Locale;
import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "ConverterFieldTransformerSettings", namespace = "http://transformer.g1.com/converter")
@XmlType(name = "ConverterFieldTransformerSettings", namespace = "http://transformer.g1.com/converter")
public class ConverterFieldTransformerSettings extends FieldTransformerModel {
    private String fieldName;
    private String fromType;
    private String toType;
    private FailedTransformationAction action;
    private Locale locale;
    private String pattern;
    private String defaultValue;
    /**
     * Boxed, so these stay null when unset rather than defaulting to false and 0.
     */
    private Boolean groupingUsed;
    private Integer maximumFractionDigits;

    public ConverterFieldTransformerSettings() {
        // Fixes transformType to converter, the name FieldTransformerModelMixin maps back to this
        // class when reading JSON.
        super("converter");
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getToType() {
        return toType;
    }

    public void setToType(String toType) {
        this.toType = toType;
    }

    public FailedTransformationAction getAction() {
        return action;
    }

    public void setAction(FailedTransformationAction action) {
        this.action = action;
    }

    /**
     * The adapter sits on the getter, so JAXB maps the locale through this property as a language
     * tag string.
     */
    @XmlJavaTypeAdapter(ConverterFieldTransformerSettings.LocaleXmlAdapter.class)
    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Boolean getGroupingUsed() {
        return groupingUsed;
    }

    public void setGroupingUsed(Boolean groupingUsed) {
        this.groupingUsed = groupingUsed;
    }

    public Integer getMaximumFractionDigits() {
        return maximumFractionDigits;
    }

    public void setMaximumFractionDigits(Integer maximumFractionDigits) {
        this.maximumFractionDigits = maximumFractionDigits;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals compares the transform type, which this constructor always sets to
        // converter, so the nine fields below decide equality.
        if (!super.equals(o)) return false;
        ConverterFieldTransformerSettings that = (ConverterFieldTransformerSettings) o;
        return Objects.equals(fieldName, that.fieldName) &&
                Objects.equals(fromType, that.fromType) &&
                Objects.equals(toType, that.toType) &&
                Objects.equals(action, that.action) &&
                Objects.equals(locale, that.locale) &&
                Objects.equals(pattern, that.pattern) &&
                Objects.equals(defaultValue, that.defaultValue) &&
                Objects.equals(groupingUsed, that.groupingUsed) &&
                Objects.equals(maximumFractionDigits, that.maximumFractionDigits);
    }

    @Override
    public int hashCode() {
        // Includes super.hashCode so the hash covers the same state as equals.
        return Objects.hash(super.hashCode(), fieldName, fromType, toType, action, locale, pattern, defaultValue, groupingUsed,
                maximumFractionDigits);
    }

    /**
     * Keeps the locale as a language tag in the XML settings.
     */
    public static class LocaleXmlAdapter extends XmlAdapter<String, Locale> {
        @Override
        public Locale unmarshal(String languageTag) {
            // Null passes through unchanged; e.g. "de-CH" gives a locale with language de and
            // country CH.
            return languageTag != null ? Locale.forLanguageTag(languageTag) : null;
        }

        @Override
        public String marshal(Locale locale) {
            // Gives the BCP 47 form; e.g. the locale en_US is written as en-US, which unmarshal
            // turns back into the same locale.
            return locale != null ? locale.toLanguageTag() : null;
        }
    }
}
