/*
 * Lombok @Data holder of a did, child dids, two untyped lists and an isInclude flag.
 */
package com.drararix.pti.esb.utils.bean.data;

import java.util.List;

import lombok.Data;

@Data
public class DeptSearch {
    private Integer did;
    private List<Integer> childDids;
    private List exclude;
    private List depPathItemList;
    private Integer isInclude;
}
