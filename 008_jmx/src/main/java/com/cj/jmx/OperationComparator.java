package com.cj.jmx;

import java.util.Comparator;

import javax.management.MBeanOperationInfo;

/**
 * Comparator to compare MBeanOperationInfo objects by name.
 * <br><br>
 *
 */
public class OperationComparator
    implements Comparator
{
    /**
     * Method to compare the names of two objects.
     */
    public int compare(Object o1, Object o2) {
        // Assumes both arguments are MBeanOperationInfo; overloaded operations share a name and so
        // compare as equal.
        MBeanOperationInfo a = (MBeanOperationInfo) o1;
        MBeanOperationInfo b = (MBeanOperationInfo) o2;
        return a.getName().compareTo(b.getName());
    }
}
