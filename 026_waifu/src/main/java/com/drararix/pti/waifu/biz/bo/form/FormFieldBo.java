/*
 * Describes one form field (type, code, label, flags, input length), and its helpers read a null
 * flag as false. A main method demonstrates Guava case conversion.
 */
package com.drararix.pti.waifu.biz.bo.form;

import com.google.common.base.CaseFormat;
import com.drararix.hr.core.domain.cons.FieldEnum;
import lombok.Data;

@Data
public class FormFieldBo {

    /**字段类型*/
    private FieldEnum fieldType;

    /**字段code*/
    private String fieldCode;

    /**字段描述*/
    private String fieldDesc;

    /**是否单选*/
    private Boolean singleFlag;
    /**是否必填*/
    private Boolean mustFlag;


    /**输入框最大长度*/
    private Integer length;

    /**
     * A null singleFlag counts as not single choice, so isNotSingleChoice returns true.
     */
    public boolean isSingleChoice() {
        return null != singleFlag && singleFlag;
    }

    public boolean isNotSingleChoice() {
        return !isSingleChoice();
    }

    /**
     * A null mustFlag counts as optional.
     */
    public boolean isMust(){
        return null != mustFlag && mustFlag;
    }

    public boolean isNotMust() {
        return !isMust();
    }

    /**
     * Prints "userName", converted from "user_name", then "java.lang.String", found by reflection
     * on fieldCode.
     */
    public static void main(String[] args) throws NoSuchFieldException {
        String name="user_name";
        System.out.println(CaseFormat.LOWER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL,name));
        System.out.println(new FormFieldBo().getClass().getDeclaredField("fieldCode").getType().getName());
    }
}
