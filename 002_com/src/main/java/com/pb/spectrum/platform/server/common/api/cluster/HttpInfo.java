/*
 * Holds a node's HTTP and HTTPS listener settings and derives from them which protocol and port to
 * advertise, plus a base URL built from both.
 */
package com.pb.spectrum.platform.server.common.api.cluster;

public class HttpInfo
{
    private boolean httpEnabled;
    public enum Protocol
    {http, https}

    /**
     * These defaults hold until a setter changes them: port 8080 for http, 8443 for https, and
     * http as the preferred protocol; both listeners start disabled.
     */
    private int httpPort = 8080;
    private boolean httpsEnabled;
    private int httpsPort = 8443;
    private Protocol defaultProtocol = Protocol.http;

    public HttpInfo()
    {

    }

    public void setHttpEnabled(boolean httpEnabled)
    {
        this.httpEnabled = httpEnabled;
    }

    public void setHttpPort(int httpPort)
    {
        this.httpPort = httpPort;
    }

    public void setHttpsEnabled(boolean httpsEnabled)
    {
        this.httpsEnabled = httpsEnabled;
    }

    public void setHttpsPort(int httpsPort)
    {
        this.httpsPort = httpsPort;
    }

    public void setDefaultProtocol(Protocol defaultProtocol)
    {
        this.defaultProtocol = defaultProtocol;
    }

    public boolean isSsl()
    {
        return httpsEnabled;
    }

    /**
     * With exactly one listener enabled that one wins; with both or neither enabled, the
     * configured default is returned, so enabling only https yields https, while enabling nothing
     * yields http unless the default was changed.
     */
    public Protocol getDefaultProtocol()
    {
        //if both set, force to one decided by user
        if (httpsEnabled && httpEnabled)
        {
            return defaultProtocol;
        }
        //if none set, force default
        else if (!httpsEnabled && !httpEnabled)
        {
            return defaultProtocol;
        }
        else if (httpEnabled)
        {
            return Protocol.http;
        }
        else
        {
            return Protocol.https;
        }
    }

    public int getDefaultPort()
    {
        return getPort(getDefaultProtocol());
    }

    public int getPort(Protocol protocol)
    {
        // With assertions off a null protocol reaches the switch, which throws
        // NullPointerException on a null enum.
        assert protocol != null : "protocol cannot be null";

        switch (protocol)
        {
            case https:
            {
                return httpsPort;
            }
            case http:
            {
                return httpPort;
            }
            default:
            {
                throw new IllegalArgumentException("Unsupported protocol: " + protocol);
            }
        }
    }

    public String getBaseUrl(String hostname)
    {
        StringBuilder url = new StringBuilder();
        url.append(getDefaultProtocol()).append("://").append(hostname).append(":").append(getDefaultPort());

        return url.toString();
    }
}
