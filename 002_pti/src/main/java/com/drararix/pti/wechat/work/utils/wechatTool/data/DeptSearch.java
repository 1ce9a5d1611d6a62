/*
 * Lombok @Data holder that DEPT_SEARCH formatting rebuilds from JSON as a List.
 */
package com.drararix.pti.wechat.work.utils.wechatTool.data;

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
