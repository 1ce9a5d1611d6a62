// Stand-in for the maker's HR service class com.drararix.hr.core.domain.cons.DimissionTypeEnum: called members only, written from the callers.
package com.drararix.hr.core.domain.cons;

/**
 * Kind of dimission; callers send the constant's name.
 */
public enum DimissionTypeEnum {
    PASSIVE
}
