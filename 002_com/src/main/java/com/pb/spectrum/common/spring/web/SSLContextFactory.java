/*
 * Builds an SSLContext from an optional keystore and an optional truststore described by the
 * setters. The keystore supplies client key material, and the truststore decides which server
 * certificates are accepted. trustAllHosts is not used here; HttpClientFactoryBean reads it to
 * choose hostname verification.
 */
package com.pb.spectrum.common.spring.web;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.TrustSelfSignedStrategy;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.ssl.TrustStrategy;

public class SSLContextFactory
{
    private String keystoreType;
    private String keystore;
    private String keystorePassword;
    private String truststoreType;
    private String truststore;
    private String truststorePassword;
    private boolean trustAllHosts;
    private boolean trustSelfSigned;

    public void setKeystoreType(String keystoreType)
    {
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

    public void setTrustAllHosts(boolean trustAllHosts) {
        this.trustAllHosts = trustAllHosts;
    }

    public boolean isTrustAllHosts() {
        return this.trustAllHosts;
    }

    public void setTrustSelfSigned(boolean trustSelfSigned) {
        this.trustSelfSigned = trustSelfSigned;
    }

    public SSLContext create() throws GeneralSecurityException, IOException {
        SSLContextBuilder sslContextBuilder = SSLContexts.custom();

        // keystoreType and keystorePassword must be set together with keystore, and the same
        // password opens both the store and its private keys.
        if (this.keystore != null) {
            KeyStore keystoreFile = KeyStore.getInstance(this.keystoreType);
            // The file is closed right after loading, and the loaded KeyStore stays in memory for
            // the builder.
            try (FileInputStream keystoreStream = new FileInputStream(this.keystore)) {
                keystoreFile.load(keystoreStream, this.keystorePassword.toCharArray());
            }
            sslContextBuilder.loadKeyMaterial(keystoreFile, this.keystorePassword.toCharArray());
        }

        if (this.truststore != null) {
            KeyStore truststoreFile = KeyStore.getInstance(this.truststoreType);
            try (FileInputStream truststoreStream = new FileInputStream(this.truststore)) {
                truststoreFile.load(truststoreStream, this.truststorePassword.toCharArray());
            }

            // TrustSelfSignedStrategy also accepts certificate chains of length one, while null
            // leaves validation to the truststore alone. trustSelfSigned has no effect unless a
            // truststore is set.
            TrustStrategy trustStrategy = this.trustSelfSigned ? new TrustSelfSignedStrategy() : null;

            sslContextBuilder.loadTrustMaterial(truststoreFile, trustStrategy);
        }

        // If no truststore was loaded, the built context falls back to the JVM default trust
        // managers.
        return sslContextBuilder.build();
    }
}
