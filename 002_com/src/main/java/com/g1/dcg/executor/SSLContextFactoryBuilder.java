/*
 * Loads SSL settings from a properties file on the classpath and copies them onto a new
 * SSLContextFactory. Call setLocation before build, because build reads the resource from the
 * stored location.
 */
package com.g1.dcg.executor;

import com.pb.spectrum.common.spring.web.SSLContextFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Builds an SSLContextFactory from a properties file on the classpath (keystore, keystoreType, keystorePassword,
 * truststore, truststoreType, truststorePassword, trustAllHosts, trustSelfSigned; all optional).
 */
public class SSLContextFactoryBuilder {
    private String location;

    public static SSLContextFactoryBuilder create() {
        return new SSLContextFactoryBuilder();
    }

    public SSLContextFactoryBuilder setLocation(String location) {
        this.location = location;
        return this;
    }

    /**
     * Throws IOException when the class loader finds no resource at the location. The stream is
     * closed before the factory is filled. A missing key is passed on as null, except in two
     * cases. The two store types fall back to JKS. The two flags come out false unless the value
     * is "true" in any letter case, so trustAllHosts=yes gives false.
     */
    public SSLContextFactory build() throws IOException {
        Properties properties = new Properties();
        try (InputStream in = SSLContextFactoryBuilder.class.getClassLoader().getResourceAsStream(location)) {
            if (in == null) {
                throw new IOException("Not found on the classpath: " + location);
            }
            properties.load(in);
        }
        SSLContextFactory factory = new SSLContextFactory();
        factory.setKeystore(properties.getProperty("keystore"));
        factory.setKeystoreType(properties.getProperty("keystoreType", "JKS"));
        factory.setKeystorePassword(properties.getProperty("keystorePassword"));
        factory.setTruststore(properties.getProperty("truststore"));
        factory.setTruststoreType(properties.getProperty("truststoreType", "JKS"));
        factory.setTruststorePassword(properties.getProperty("truststorePassword"));
        factory.setTrustAllHosts(Boolean.parseBoolean(properties.getProperty("trustAllHosts")));
        factory.setTrustSelfSigned(Boolean.parseBoolean(properties.getProperty("trustSelfSigned")));
        return factory;
    }
}
