package com.pb.spectrum.platform.server.config.api.connection.jdbc;

import com.pb.spectrum.platform.server.config.api.connection.PropertyMetadata;
import com.pb.spectrum.platform.server.config.api.datasource.jdbc.DataSourceDriverParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

public class JdbcPropertiesTest {

    @Test
    public void urlTemplateParametersBecomeRequiredProperties() {
        List<PropertyMetadata> properties = new ArrayList<>(JdbcProperties.CONNECTION.getPropertiesMetadata(
                "jdbc:sqlserver://${host}:${PORT};databaseName=${Database Name}"));
        assertEquals(3, properties.size());
        assertSame(JdbcProperties.CONNECTION.HOST_REQUIRED, properties.get(0));
        PropertyMetadata port = properties.get(1);
        assertEquals("java.lang.Integer", port.getDataType());
        assertTrue(port.isRequired());
        assertEquals(Arrays.asList("1", "65535"), port.getAllowed());
        PropertyMetadata database = properties.get(2);
        assertEquals("database name", database.getName());
        assertEquals("Database Name", database.getDisplay());
        assertTrue(database.isRequired());

        assertTrue(JdbcProperties.CONNECTION.getPropertiesMetadata("jdbc:h2:mem:").isEmpty());
        assertTrue(JdbcProperties.CONNECTION.getPropertiesMetadata(null).isEmpty());
    }

    @Test
    public void driverParametersAreOptionalAndPasswordsMasked() {
        assertSame(JdbcProperties.CONNECTION.USERNAME, JdbcProperties.CONNECTION.getPropertyMetadata(JdbcProperties.JDBC.USERNAME));
        PropertyMetadata password = JdbcProperties.CONNECTION.getPropertyMetadata(JdbcProperties.JDBC.PASSWORD);
        assertTrue(password.isMasked());
        assertFalse(password.isRequired());
        PropertyMetadata secret = JdbcProperties.CONNECTION.getPropertyMetadata(new DataSourceDriverParameter("Secret", "PASSWORD"));
        assertEquals("password", secret.getName());
        assertEquals("Secret", secret.getDisplay());
        assertTrue(secret.isMasked());
        PropertyMetadata schema = JdbcProperties.CONNECTION.getPropertyMetadata(new DataSourceDriverParameter("Schema", "SCHEMA"));
        assertEquals("schema", schema.getName());
        assertFalse(schema.isMasked());
        assertFalse(schema.isRequired());
    }
}
