package com.cj.jmx;

import java.util.Comparator;

import javax.management.MBeanAttributeInfo;

/**
 * Comparator to compare MBeanAttributeInfo objects by name. <br><br>
 *
 */
public class AttributeComparator
    implements Comparator
{
    /**
     * Method to compare the names of two objects.
     */
    public int compare(Object o1, Object o2) {
        // Assumes both arguments are MBeanAttributeInfo; any other type throws ClassCastException,
        // and a null name throws NullPointerException.
        MBeanAttributeInfo a = (MBeanAttributeInfo) o1;
        MBeanAttributeInfo b = (MBeanAttributeInfo) o2;
        return a.getName().compareTo(b.getName());
    }
}
