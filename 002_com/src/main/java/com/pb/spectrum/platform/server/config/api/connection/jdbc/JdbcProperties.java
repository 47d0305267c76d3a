/*
 * Builds the metadata that describes JDBC connection properties, for data source connection
 * strings and driver parameters. CONNECTION keeps two fixed lists of property descriptors, one
 * marked required and one optional, and fills them in static blocks when the class loads.
 * getPropertiesMetadata scans a connection string template for ${...} placeholders and resolves
 * each one against the required list. getPropertyMetadata resolves a driver parameter against the
 * optional list. Both build a new string property when no entry matches. JDBC holds the fixed
 * driver parameters and the ACL type name for drivers.
 */
package com.pb.spectrum.platform.server.config.api.connection.jdbc;

import com.pb.spectrum.platform.server.config.api.connection.PropertyMetadata;
import com.pb.spectrum.platform.server.config.api.datasource.jdbc.DataSourceDriverParameter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The Jdbc Properties.
 */
public class JdbcProperties {

    private JdbcProperties() {
    }

    /**
     * The Connection.
     */
    public static class CONNECTION {

        private CONNECTION() {
        }

        /**
         * The URL PropertyMetadata Specification
         */
        public static final PropertyMetadata URL = new PropertyMetadata("url",
                "java.lang.String", "", "{$display:\"URL\", $description:\"JDBC URL\", $required:\"true\"}");

        /**
         * The Host Name PropertyMetadata Specification
         */
        public static final PropertyMetadata HOST_REQUIRED = new PropertyMetadata("host",
                "java.lang.String", "", "{$display:\"Host\", $description:\"Host Name\", $required:\"true\"}");

        /**
         * The Instance Name PropertyMetadata Specification
         */
        public static final PropertyMetadata INSTANCE = new PropertyMetadata("instance",
                "java.lang.String", "", "{$display:\"Instance\", $description:\"Instance Name\", $required:\"true\"}");

        /**
         * The Port PropertyMetadata Specification
         */
        public static final PropertyMetadata PORT_REQUIRED = new PropertyMetadata("port",
                "java.lang.Integer", "",
                "{$display:\"Port\", $description:\"Network port\", $required:\"true\", $allowed:[\"1\",\"65535\"]}");

        /**
         * The Virtual Data Source PropertyMetadata
         */
        public static final PropertyMetadata VIRTUAL_DATA_SOURCE = new PropertyMetadata("virtualDataSource",
                "java.lang.String", "",
                "{$display:\"VirtualDataSource\", $description:\"Virtual Data Source\", $required:\"true\"}");


        /**
         * Same name as HOST_REQUIRED but with $required false; the optional list holds this one,
         * so the two lookups give different flags for "host".
         */
        public static final PropertyMetadata HOST = new PropertyMetadata("host",
                "java.lang.String", "", "{$display:\"Host\", $description:\"Host Name\", $required:\"false\"}");

        public static final PropertyMetadata USERNAME = new PropertyMetadata("username",
                "java.lang.String", "",
                "{$display:\"User Name\", $description:\"User Name\", $required:\"false\"}");


        public static final PropertyMetadata USER = new PropertyMetadata("user",
                "java.lang.String", "",
                "{$display:\"User\", $description:\"User Name\", $required:\"false\"}");

        /**
         * Its $masked flag is true, and its name is the only entry in maskedTokens.
         */
        public static PropertyMetadata PASSWORD = new PropertyMetadata("password",
                "java.lang.String", "",
                "{$display:\"Password\",$description:\"Password\",$required:\"false\",$masked:\"true\"}");

        public static final PropertyMetadata PORT = new PropertyMetadata("port",
                "java.lang.Integer", "",
                "{$display:\"Port\", $description:\"Network port\", $required:\"false\", $allowed:[\"1\",\"65535\"]}");

        /**
         * Only the static blocks below fill these lists, and a lookup returns the first entry
         * whose name matches, ignoring case.
         */
        private static List<PropertyMetadata> propertiesRequired = new ArrayList<>();
        private static List<PropertyMetadata> properties = new ArrayList<>();

        static {
            propertiesRequired.add(URL);
            propertiesRequired.add(HOST_REQUIRED);
            propertiesRequired.add(INSTANCE);
            propertiesRequired.add(PORT_REQUIRED);
            propertiesRequired.add(VIRTUAL_DATA_SOURCE);
            properties.add(HOST);
            properties.add(USERNAME);
            properties.add(USER);
            properties.add(PASSWORD);
            properties.add(PORT);
        }

        /**
         * Declared after the first static block, but static initializers run in source order, so
         * PASSWORD already exists when the next block reads its name.
         */
        private static Set<String> maskedTokens = new HashSet<>();

        static {
            maskedTokens.add(PASSWORD.getName());
        }

        /**
         * Gets property metadata.
         *
         * @param parameter the parameter
         * @return the property metadata
         */
        public static PropertyMetadata getPropertyMetadata(DataSourceDriverParameter parameter) {
            // Looks up the parameter's name in the optional list first; a match is returned as it
            // is, with its own masked flag.
            PropertyMetadata result = getPropertyMetadata(parameter.getName());
            if (result == null) {
                // The token is lowercased before the check, so a token of "PASSWORD" is also
                // masked.
                boolean masked = isMasked(parameter.getToken().toLowerCase());
                // The fallback property is named by the lowercased token but displayed with the
                // parameter's name, and it is never required.
                result = new PropertyMetadata(parameter.getToken().toLowerCase(), "java.lang.String", "",
                        "{$display:\"" + parameter.getName() + "\", $required:\"false\",$masked:\"" + masked + "\"}");
            }
            return result;
        }

        /**
         * Gets properties metadata.
         *
         * @param connectionStringTemplate the connection string template
         * @return the properties metadata
         */
        public static Set<PropertyMetadata> getPropertiesMetadata(String connectionStringTemplate) {
            // A LinkedHashSet keeps the properties in the order their placeholders appear in the
            // template.
            Set<PropertyMetadata> result = new LinkedHashSet<>();
            if (connectionStringTemplate != null) {
                int i = 0;
                do {
                    // The search starts at i; after a match i is moved to the closing brace, so
                    // the next search begins past the placeholder just read.
                    i = connectionStringTemplate.indexOf("${", i);
                    if (i != -1) {
                        int j = connectionStringTemplate.indexOf("}", i);
                        if (j != -1) {
                            String parameter = connectionStringTemplate.substring(i + 2, j).trim();
                            PropertyMetadata property = getRequiredPropertyMetadata(parameter);
                            if (property == null) {
                                // An unknown placeholder such as ${DBName} becomes a required
                                // string property named "dbname" and displayed as "DBName".
                                property = new PropertyMetadata(parameter.toLowerCase(),
                                        "java.lang.String", "",
                                        "{$display:\"" + parameter + "\", $required:\"true\"}");
                            }
                            result.add(property);
                            i = j;
                        } else {
                            // A "${" with no closing brace after it ends the scan, and that
                            // trailing placeholder is dropped.
                            i = -1;
                        }
                    }
                } while (i != -1);
            }
            return result;
        }

        /**
         * Searches only the optional list; a null parameter name would throw here when it is
         * lowercased.
         */
        private static PropertyMetadata getPropertyMetadata(String parameter) {
            return properties.stream()
                    .filter(propertyMetadata -> propertyMetadata.getName().toLowerCase().equals(parameter.toLowerCase()))
                    .findFirst()
                    .orElse(null);

        }

        /**
         * Searches only the required list, so placeholders in a template never pick up the
         * optional variants.
         */
        private static PropertyMetadata getRequiredPropertyMetadata(String parameter) {
            return propertiesRequired.stream()
                    .filter(propertyMetadata -> propertyMetadata.getName().toLowerCase().equals(parameter.toLowerCase()))
                    .findFirst()
                    .orElse(null);

        }

        /**
         * Expects a token already lowercased by the caller, because the set holds "password" in
         * lower case.
         */
        private static boolean isMasked(String token) {
            return CONNECTION.maskedTokens.contains(token);
        }

    }

    /**
     * The Jdbc.
     */
    public static class JDBC {

        /**
         *  The acl type for jdbc drivers.
         */
        public static final String DRIVER_ACL_TYPE = "Resource Connection.Jdbc Driver";

        private JDBC() {
        }

        /**
         * The Url.
         */
        public static final DataSourceDriverParameter URL = new DataSourceDriverParameter("url", "url");

        /**
         * The Username.
         */
        public static final DataSourceDriverParameter USERNAME = new DataSourceDriverParameter("username", "user");

        /**
         * The Password.
         */
        public static final DataSourceDriverParameter PASSWORD = new DataSourceDriverParameter("password", "password");
    }

}
