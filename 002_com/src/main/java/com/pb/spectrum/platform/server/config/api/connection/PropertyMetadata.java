package com.pb.spectrum.platform.server.config.api.connection;

/**
 * The Property Metadata.
 */
public class PropertyMetadata extends DescriptionMetadata {


    /**
     * The name is the key JdbcProperties matches placeholders and driver parameters against,
     * compared case-insensitively.
     */
    private String name;
    private String dataType;
    private String defaultValue;

    /**
     * Instantiates a new Property metadata.
     */
    public PropertyMetadata() {}

    /**
     * Instantiates a new Property metadata.
     *
     * @param name             the name
     * @param dataType         the data type
     * @param defaultValue     the default value
     * @param encodedDescriptor the encoded string
     */
    public PropertyMetadata(String name, String dataType, String defaultValue, String encodedDescriptor) {
        // The encoded descriptor goes to DescriptionMetadata. In JdbcProperties it is a
        // brace-delimited list of keys such as $display, $required and $masked.
        super(encodedDescriptor);
        this.name = name;
        this.dataType = dataType;
        this.defaultValue = defaultValue;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets data type.
     *
     * @return the data type
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * Gets default value.
     *
     * @return the default value
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return "PropertyMetadata{" +
                "Name='" + name + '\'' +
                ", DataType=" + dataType + '\'' +
                ", DefaultValue=" + defaultValue + '\'' +
                '}';
    }
}
