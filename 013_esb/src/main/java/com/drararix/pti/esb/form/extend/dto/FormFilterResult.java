/*
 * Result of messageFilter; filter is false until set, so a fresh result asks for no filtering.
 */
package com.drararix.pti.esb.form.extend.dto;

import com.drararix.pti.esb.groovy.IExtendResult;

import lombok.Data;

@Data
public class FormFilterResult implements IExtendResult {
    /**
     * 是否需要过滤
     */
    private boolean filter;
}
