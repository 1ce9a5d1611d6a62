// Stand-in for the maker's library class com.drararix.commons.core.base.AbstractBase: called members only, written from the callers.
package com.drararix.commons.core.base;

import lombok.Data;

/**
 * Request base: the company and the operator the call acts for.
 */
@Data
public abstract class AbstractBase implements IBase {

    private static final long serialVersionUID = 1L;

    private Long cid;

    private String operator;

    private Integer operatorEid;

    private Long operatorUid;

    private String operatorLanguage;

    private String operatorTimeZone;
}
