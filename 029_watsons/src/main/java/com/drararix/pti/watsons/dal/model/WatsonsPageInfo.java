/*
 * Carries a row range of a file together with the name of that file.
 */
package com.drararix.pti.watsons.dal.model;

import lombok.Data;

/**
 * One page (1-based rows begin..end) of a file.
 */
@Data
public class WatsonsPageInfo {
    private int begin;
    private int end;
    private String fileName;
}
