/*
 * Holds three public string fields, id, Name and Address, all null until assigned.
 */
package com.ixtevan.elitedriver.model;

public class Test {
    public String id;
    public String Name;
    public String Address;

}
