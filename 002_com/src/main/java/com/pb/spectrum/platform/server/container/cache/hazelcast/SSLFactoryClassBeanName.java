package com.pb.spectrum.platform.server.container.cache.hazelcast;

import com.hazelcast.nio.ssl.OpenSSLEngineFactory;

import io.netty.handler.ssl.OpenSsl;

import org.springframework.beans.factory.FactoryBean;

/**
 * Spring factory bean that provides the name of the SSL factory class used by Hazelcast,
 * preferring OpenSSL when its binaries are available.
 *
 */
public class SSLFactoryClassBeanName implements FactoryBean<String> {


    @Override
    public String getObject() {

        // This is checked on every call. It returns the OpenSSL engine factory name when Netty can
        // load the native binaries, and BasicSSLContextFactory otherwise, the same choice the
        // client factory bean makes.
        try {
            OpenSsl.ensureAvailability();
            return OpenSSLEngineFactory.class.getName();
        }
        catch (UnsatisfiedLinkError e) {
            return com.hazelcast.nio.ssl.BasicSSLContextFactory.class.getName();
        }

    }

    @Override
    public Class<?> getObjectType() {
        return String[].class;
    }
}
