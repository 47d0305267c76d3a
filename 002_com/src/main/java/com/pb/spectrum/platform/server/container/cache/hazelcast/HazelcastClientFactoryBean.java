/*
 * Builds one Hazelcast client from Spring-injected settings and keeps it. The setters fill the
 * fields. The first getObject call then assembles a ClientConfig from the group credentials, the
 * comma-separated member seeds, optional SSL settings and optional near cache configs, and starts
 * the client. Later calls return that same instance. stop shuts down whatever instance getObject
 * created.
 */
package com.pb.spectrum.platform.server.container.cache.hazelcast;

import com.hazelcast.client.HazelcastClient;
import com.hazelcast.client.config.ClientConfig;
import com.hazelcast.client.config.ClientNetworkConfig;
import com.hazelcast.config.GroupConfig;
import com.hazelcast.config.NearCacheConfig;
import com.hazelcast.config.SSLConfig;
import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.nio.ssl.BasicSSLContextFactory;
import com.hazelcast.nio.ssl.OpenSSLEngineFactory;

import io.netty.handler.ssl.OpenSsl;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.FactoryBean;

/**
 * Wrapper class for a <code>HazelcastInstance</code>. Basic settings of the underlying HazelcastInstance are
 * taken from properties and can be injected by Spring.
 *
 */
public class HazelcastClientFactoryBean implements FactoryBean<HazelcastInstance> {

    private static final Logger logger = LoggerFactory.getLogger(HazelcastClientFactoryBean.class);

    private String clusterName;

    private String clusterPassword;

    private String memberSeeds;

    private boolean encryptionEnabled;

    private String keystoreType;

    private String keystore;

    private String keystorePassword;

    private String truststoreType;

    private String truststore;

    private String truststorePassword;

    /**
     * Used as the SSL "protocol" property when encryption is enabled and no other protocol has
     * been injected.
     */
    private String encryptionProtocol = "TLSv1.2";

    /**
     * Keyed by map name, as Hazelcast's near cache config map expects; when left null, the client
     * keeps its default near cache settings.
     */
    private Map<String, NearCacheConfig> nearCacheConfigs;

    private HazelcastInstance hazelcastInstance;

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public void setClusterPassword(String clusterPassword) {
        this.clusterPassword = clusterPassword;
    }

    public void setMemberSeeds(String memberSeeds) {
        this.memberSeeds = memberSeeds;
    }

    public void setEncryptionEnabled(boolean encryptionEnabled) {
        this.encryptionEnabled = encryptionEnabled;
    }

    public void setKeystoreType(String keystoreType) {
        this.keystoreType = keystoreType;
    }

    public void setKeystore(String keystore) {
        this.keystore = keystore;
    }

    public void setKeystorePassword(String keystorePassword) {
        this.keystorePassword = keystorePassword;
    }

    public void setTruststoreType(String truststoreType) {
        this.truststoreType = truststoreType;
    }

    public void setTruststore(String truststore) {
        this.truststore = truststore;
    }

    public void setTruststorePassword(String truststorePassword) {
        this.truststorePassword = truststorePassword;
    }

    public void setEncryptionProtocol(String encryptionProtocol) {
        this.encryptionProtocol = encryptionProtocol;
    }

    public void setNearCacheConfigs(Map<String, NearCacheConfig> nearCacheConfigs) {
        this.nearCacheConfigs = nearCacheConfigs;
    }

    /**
     * Does nothing when getObject was never called, because the instance is only created there.
     */
    public void stop() {
        if (hazelcastInstance != null) {
            hazelcastInstance.shutdown();
        }
    }

    @Override
    public HazelcastInstance getObject() {
        // Only the first call builds the configuration, and it reads every field at that moment. A
        // setter called after the first getObject therefore has no effect on the client.
        if (hazelcastInstance == null) {
            ClientConfig config = new ClientConfig();
            // The cluster name and password form the group config, which the client presents to
            // the members when it connects.
            GroupConfig groupConfig = new GroupConfig(clusterName, clusterPassword);
            config.setGroupConfig(groupConfig);

            ClientNetworkConfig networkConfig = new ClientNetworkConfig();
            // Redo lets the client retry operations that failed on a connection problem; the
            // client gives up connecting after 10 attempts.
            networkConfig.setRedoOperation(true);
            networkConfig.setConnectionAttemptLimit(10);

            // memberSeeds must be set before this call, because split on null throws
            // NullPointerException. Entries are passed as split, without trimming, so
            // "a:5701,b:5701" adds the two addresses "a:5701" and "b:5701".
            String[] addresses = memberSeeds.split(",");
            for (String address : addresses) {
                networkConfig.addAddress(address);
            }

            if (encryptionEnabled) {
                SSLConfig sslConfig = new SSLConfig();
                sslConfig.setEnabled(true);

                try {
                    // Throws UnsatisfiedLinkError when Netty cannot load the native OpenSSL
                    // binaries. Only that error is caught, which switches to the basic SSL context
                    // factory; other failures propagate.
                    OpenSsl.ensureAvailability();
                    logger.info("Using OpenSSL");
                    sslConfig.setFactoryClassName(OpenSSLEngineFactory.class.getName());
                }
                catch (UnsatisfiedLinkError ex) {
                    logger.info("Using basic SSL as there are no binaries for Open SSL");
                    sslConfig = sslConfig.setFactoryClassName(BasicSSLContextFactory.class.getName());
                }
                sslConfig.setProperty("keyStoreType", keystoreType);
                sslConfig.setProperty("keyStore", keystore);
                sslConfig.setProperty("keyStorePassword", keystorePassword);
                sslConfig.setProperty("trustStoreType", truststoreType);
                sslConfig.setProperty("trustStore", truststore);
                sslConfig.setProperty("trustStorePassword", truststorePassword);
                sslConfig.setProperty("protocol", encryptionProtocol);
                networkConfig.setSSLConfig(sslConfig);
            }

            logger.info("Creating hazelcast client: {}", clusterName);

            config.setNetworkConfig(networkConfig);
            // Near cache configs are applied only when they were injected.
            if(nearCacheConfigs != null){
                config.setNearCacheConfigMap(nearCacheConfigs);
            }
            hazelcastInstance = HazelcastClient.newHazelcastClient(config);
        }
        return hazelcastInstance;
    }

    @Override
    public Class<?> getObjectType() {
        return HazelcastInstance.class;
    }
}
