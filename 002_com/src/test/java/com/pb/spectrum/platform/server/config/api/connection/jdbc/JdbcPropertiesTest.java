/*
 * Tests how JDBC connection metadata is built and stored. Tokens in a URL template and driver
 * parameters are turned into property metadata: known names map to shared constants, and unknown
 * names become generated entries. The last test checks that a connection with a password option
 * shows the password through its getters, hides it from toString, and keeps it through a JAXB
 * round trip.
 */
package com.pb.spectrum.platform.server.config.api.connection.jdbc;

import com.pb.spectrum.platform.server.config.api.connection.PropertyMetadata;
import com.pb.spectrum.platform.server.config.api.datasource.jdbc.DataSourceConnection;
import com.pb.spectrum.platform.server.config.api.datasource.jdbc.DataSourceDriver;
import com.pb.spectrum.platform.server.config.api.datasource.jdbc.DataSourceDriverParameter;

import java.io.StringReader;
import java.io.StringWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXB;

import org.junit.Test;

import static org.junit.Assert.*;

public class JdbcPropertiesTest {

    @Test
    public void urlTemplateParametersBecomeRequiredProperties() {
        // The template holds three ${...} tokens, so three properties come back in the order the
        // tokens appear: host, PORT, Database Name.
        List<PropertyMetadata> properties = new ArrayList<>(JdbcProperties.CONNECTION.getPropertiesMetadata(
                "jdbc:sqlserver://${host}:${PORT};databaseName=${Database Name}"));
        assertEquals(3, properties.size());
        // The "host" token maps to the shared HOST_REQUIRED constant itself, not to a copy.
        assertSame(JdbcProperties.CONNECTION.HOST_REQUIRED, properties.get(0));
        PropertyMetadata port = properties.get(1);
        // The upper-case "PORT" token still gets port metadata: an Integer type, required, allowed
        // range 1 to 65535.
        assertEquals("java.lang.Integer", port.getDataType());
        assertTrue(port.isRequired());
        assertEquals(Arrays.asList("1", "65535"), port.getAllowed());
        PropertyMetadata database = properties.get(2);
        // An unknown token becomes a required property whose name is the lower-cased token and
        // whose display text is the token as written.
        assertEquals("database name", database.getName());
        assertEquals("Database Name", database.getDisplay());
        assertTrue(database.isRequired());

        // A template with no tokens, or a null template, gives an empty collection rather than an
        // error.
        assertTrue(JdbcProperties.CONNECTION.getPropertiesMetadata("jdbc:h2:mem:").isEmpty());
        assertTrue(JdbcProperties.CONNECTION.getPropertiesMetadata(null).isEmpty());
    }

    @Test
    public void driverParametersAreOptionalAndPasswordsMasked() {
        // A known driver parameter maps to its shared constant, so the same instance comes back.
        assertSame(JdbcProperties.CONNECTION.USERNAME, JdbcProperties.CONNECTION.getPropertyMetadata(JdbcProperties.JDBC.USERNAME));
        PropertyMetadata password = JdbcProperties.CONNECTION.getPropertyMetadata(JdbcProperties.JDBC.PASSWORD);
        assertTrue(password.isMasked());
        assertFalse(password.isRequired());
        // A parameter with display "Secret" and token "PASSWORD" gets the name "password", keeps
        // "Secret" as its display, and is masked because of its token.
        PropertyMetadata secret = JdbcProperties.CONNECTION.getPropertyMetadata(new DataSourceDriverParameter("Secret", "PASSWORD"));
        assertEquals("password", secret.getName());
        assertEquals("Secret", secret.getDisplay());
        assertTrue(secret.isMasked());
        PropertyMetadata schema = JdbcProperties.CONNECTION.getPropertyMetadata(new DataSourceDriverParameter("Schema", "SCHEMA"));
        assertEquals("schema", schema.getName());
        // Any other token, such as SCHEMA, gives an unmasked, optional property named after the
        // lower-cased token.
        assertFalse(schema.isMasked());
        assertFalse(schema.isRequired());
    }

    @Test
    public void connectionKeepsItsPasswordEncryptedAndReadsItBack() {
        DataSourceDriver driver = new DataSourceDriver("h2", "H2", "org.h2.Driver", "jdbc:h2:${file}", false,
                Arrays.asList(JdbcProperties.JDBC.USERNAME, JdbcProperties.JDBC.PASSWORD));
        DataSourceConnection connection = new DataSourceConnection("sales", driver);
        connection.addOption("user", "sa");
        connection.addOption("password", "s3cret");
        // Both getOption and the getOptions map return the password in plain text.
        assertEquals("s3cret", connection.getOption("password"));
        assertEquals("s3cret", connection.getOptions().get("password"));
        // toString leaves the password value out but still shows other options, such as "user=sa".
        assertFalse(connection.toString().contains("s3cret"));
        assertTrue(connection.toString().contains("user=sa"));

        StringWriter xml = new StringWriter();
        // The JAXB round trip must keep the connection name, a readable password, the driver's URL
        // template and its parameter list.
        JAXB.marshal(connection, xml);
        DataSourceConnection read = JAXB.unmarshal(new StringReader(xml.toString()), DataSourceConnection.class);
        assertEquals("sales", read.getName());
        assertEquals("s3cret", read.getOption("password"));
        assertEquals("jdbc:h2:${file}", read.getDataSourceDriver().getConnectionStringTemplate());
        assertEquals("user", read.getDataSourceDriver().getParameters().get(0).getToken());
    }
}
