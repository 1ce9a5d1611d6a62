/*
 * Holds JSON path expressions for reading default values out of form data; FORM_STATUS reads the
 * root-level opt field.
 */
package com.drararix.pti.dahuaproperty.esb.form.cons;

/**
 * @Description:  处理表单时默认获取的json数据
 */
public enum FormDefaultJsonPathCons {
    /**
     * 指派人
     */
    Assigner("xxxx"),
    /**
     * 表单状态
     */
    FORM_STATUS("$.opt");
    /**
     * jsonPath解析前缀
     * 大部分都是$.paramKey格式
     */
    private String jsonPath;

    FormDefaultJsonPathCons(String path) {
        this.jsonPath = path;
    }


    public String getJsonPath() {
        return jsonPath;
    }
}
