/*
 * Decides whether a host refers to this machine and picks a network address to advertise.
 * isLocal(String) resolves the name and passes it to isLocal(InetAddress), which compares it with
 * the loopback address and the local host address. Blank or null input counts as local, and names
 * that fail to resolve count as not local. resolveAddress returns a supplied address unchanged
 * unless it is empty, an unexpanded "${" placeholder or the bind-all address. In that case it
 * takes the first suitable address from the first non-loopback interface that has one, and falls
 * back to loopback.
 */
package com.pb.spectrum.platform.server.common;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InetUtil {
    private static final Logger logger = LoggerFactory.getLogger(InetUtil.class);

    public static final String PREFER_IP4_STACK = "java.net.preferIPv4Stack";
    public static final String PREFER_IP6_ADDRESS = "java.net.preferIPv6Addresses";
    public static final String BIND_ALL = "0.0.0.0";

    public static boolean isLocal(InetAddress testInetAddress) {
        if( testInetAddress == null ) {
            return true;
        }

        try {
            // A null host name resolves to the loopback address, so this also matches names that
            // resolve to loopback.
            InetAddress localInetAddress = InetAddress.getByName(null);
            InetAddress thisInetAddress = InetAddress.getLocalHost();

            return testInetAddress.equals(thisInetAddress) || testInetAddress.equals(localInetAddress);
        } catch (UnknownHostException e) {
            // If the local host name itself cannot be resolved, no address is treated as local.
            return false;
        }
    }

    public static boolean isLocal(String testHost) {
        // Test host is blank so it's "local"
        if( StringUtils.isBlank(testHost) ) {
            return true;
        }

        try {
            InetAddress testInetAddress = InetAddress.getByName(testHost);
            return isLocal(testInetAddress);
        } catch (UnknownHostException e) {
            return false;
        }
    }

    public static String resolveAddress( String address ) throws IOException {

        // Boolean.getBoolean is true only when the system property is set to "true", ignoring
        // case; unset means false.
        boolean preferIpv4Stack = Boolean.getBoolean(PREFER_IP4_STACK);
        boolean preferIpv6Stack = Boolean.getBoolean(PREFER_IP6_ADDRESS);

        // if address is not blank use it as is (return early)
        if( address != null && !address.isEmpty() && !address.startsWith("${") && !address.equals("0.0.0.0")) {
            return address;
        }

        // determine a routable network address to use

        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();

        while (networkInterfaces.hasMoreElements()) {
            NetworkInterface networkInterface = networkInterfaces.nextElement();

            // skip loopback interfaces and interfaces without addresses
            if (!networkInterface.isLoopback() && networkInterface.getInterfaceAddresses().size() > 0) {
                List<InterfaceAddress> interfaceAddresses = networkInterface.getInterfaceAddresses();
                Set<InetAddress> foundAddresses = new LinkedHashSet<>();

                for (InterfaceAddress interfaceAddress : interfaceAddresses) {
                    // IPv4 addresses are kept unless IPv6 is preferred and the IPv4 stack is not.
                    // With neither property set, only IPv4 is collected; with both set, both
                    // families are collected in interface order.
                    if ((preferIpv4Stack || !preferIpv6Stack) && (interfaceAddress.getAddress() instanceof Inet4Address)) {
                        foundAddresses.add(interfaceAddress.getAddress());
                    }
                    if (preferIpv6Stack && (interfaceAddress.getAddress() instanceof Inet6Address)) {
                        foundAddresses.add(interfaceAddress.getAddress());
                    }
                }

                // The first interface yielding any matching address wins, and later interfaces are
                // never examined.
                if (foundAddresses.size() > 0) {
                    if( foundAddresses.size() > 1 ) {
                        logger.warn("Found multiple addresses on network interface. Defaulting to use first one.");
                    }

                    // LinkedHashSet keeps insertion order, so "first" means the interface's own
                    // address order, with duplicates dropped.
                    InetAddress ipAddress = foundAddresses.iterator().next();

                    if (preferIpv6Stack && (ipAddress instanceof Inet6Address)) {
                        // strip the "%scope" suffix and wrap the address in brackets
                        String inet6ScopedId = ((Inet6Address) ipAddress).getScopedInterface().getName();
                        // The host address text is cut by the scope name length plus one for the
                        // '%'. For example, "fe80::1%eth0" with scope "eth0" drops 5 characters
                        // and yields "[fe80::1]".
                        String hostAddress = "[" + ipAddress.getHostAddress().substring(0, ipAddress.getHostAddress().length() - (inet6ScopedId.length() + 1)) + "]";
                        return hostAddress;
                    }

                    // IPv6 addresses are only collected when IPv6 is preferred, and those return
                    // above, so this returns IPv4 text.
                    return ipAddress.getHostAddress();
                }
            }
        }

        // nothing suitable found, fall back to the loopback address
        return InetAddress.getLoopbackAddress().getHostAddress();
    }
}
