/*
 * Maps status codes used inside this system to the status labels the other system expects.
 */
package com.drararix.pti.dahuaproperty.commons.cons;

import java.util.HashMap;
import java.util.Map;

/**
 * map.put(员工在系统内的值，员工在对方系统的值);
 */
public class EmployeeStatusEnum {

    public static final Map<String, String> map = new HashMap<>();

    /**
     * Each call re-puts the same two entries into the one shared map and returns that instance, so
     * repeated calls change nothing.
     */
    public static Map<String, String> employeeStatus() {
        map.put("A", "Active");
        map.put("I", "Terminated");
        return map;

    }


}
