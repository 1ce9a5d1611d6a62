/*
 * Pairs each constant with a JSON path string, such as "$.opt" for the form status, returned by
 * getJsonPath.
 */
package com.drararix.pti.esb.form.cons;

public enum  FormDefaultJsonPathCons {
    Assigner ("xxxx"),
    FORM_STATUS ("$.opt")

    ;

    private String jsonPath ;

    FormDefaultJsonPathCons(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public String getJsonPath() {
        return jsonPath;
    }


}
