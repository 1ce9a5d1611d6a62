/*
 * Job grades; each constant pairs a display name with a value. getNameByValue maps a value back to
 * its display name and returns the input unchanged when no grade matches.
 */
package com.drararix.pti.ztrip.biz.enums;

public enum PersonJobGradeEnum {

    级别1("级别1","p1"),
    级别2("级别2","p2"),
    级别3("级别3","p3"),
    P1("P1","PP1"),
    P2("P2","PP2"),
    P3("P3","PP3")
    ;
    private final String name;
    private final String value;

    PersonJobGradeEnum(String name, String value){
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Matching is case-sensitive: "p1" gives "级别1", "PP1" gives "P1", while "P1" or null matches
     * nothing and returns null.
     */
    private static String getCode(String value){
        if ("p1".equals(value)){
            return 级别1.name;
        }
        if ("p2".equals(value)){
            return 级别2.name;
        }
        if ("p3".equals(value)){
            return 级别3.name;
        }
        if ("PP1".equals(value)){
            return P1.name;
        }
        if ("PP2".equals(value)){
            return P2.name;
        }
        if ("PP3".equals(value)){
            return P3.name;
        }
        return null;
    }

    /**
     * Returns the input itself when no grade matches. For example, "PP2" returns "P2", but "p9"
     * returns "p9". The lookup runs a second time when a grade is found.
     */
    public static String getNameByValue(String value) {
        if (PersonJobGradeEnum.getCode(value) == null){
            return value;
        }
        return PersonJobGradeEnum.getCode(value);
    }
}
