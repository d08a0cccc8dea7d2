/*
 * Finds a local IPv4 address by walking the network interfaces in the order the system lists them.
 */
package com.prilelio.v20240815.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetManager {
    /**
     * 本机 IP：第一个已启用、非回环网卡的 IPv4 地址，没有则为 null
     */
    public static String getIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp() && !ni.isLoopback()) {
                    for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                        // Returns on the first IPv4 address of the first interface that is up and
                        // not loopback; an interface with only IPv6 addresses is passed over.
                        if (address instanceof Inet4Address) {
                            return address.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
        }
        // Also reached when listing throws SocketException, which is swallowed, so callers get
        // null both when there is no address and on error.
        return null;
    }
}
