/*
 * Data holder BeanUtil builds from JSON for DEPT_SEARCH fields; Lombok's @Data generates its
 * accessors.
 */
package com.drararix.pti.device.utils.bean.data;

import lombok.Data;

import java.util.List;

@Data
public class DeptSearch {

    private Integer did;
    private List<Integer> childDids;
    private List exclude;
    private List depPathItemList;
    private Integer isInclude;
}
