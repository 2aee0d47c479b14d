/*
 * Looks up the MBeanServers registered with MBeanServerFactory and returns the first one, or null
 * when none exist.
 */
package com.cj.jmx;

import java.util.ArrayList;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;

public class DefaultServer
{
    /**
     * Utility to retrieve the 'default' MBeanServer implementation.
     */
    public static MBeanServer getDefaultServer() {
        // A null agent id asks the factory for every registered server.
        ArrayList list = MBeanServerFactory.findMBeanServer(null);

        if (list == null) return null;
        if (list.size() == 0) return null;

        MBeanServer result = (MBeanServer) list.get(0);
        return result;
    }
}
