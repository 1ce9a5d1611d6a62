/*
 * Lombok @Data holder for a linked department's cid, id, name, parent id and source identifier,
 * plus its manager user ids, all kept as strings.
 */
package com.drararix.pti.dingding.domain.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

@Data
@EqualsAndHashCode
@ToString
public class OtherDeptDTO {

    /**
     *关联的CID
     */
    private String linkCid;

    /**
     *关联的部门ID
     */
    private String linkDid;

    /**
     *关联的部门名称
     */
    private String linkDname;

    /**
     *关联的上级部门ID
     */
    private String linkPid;

    /**
     *同步部门的唯一标识，此string可唯一定位一个部门
     */
    private String sourceIdentifier;

    /**
     * The generated equals and hashCode include this list, so order of ids affects equality.
     */
    private List<String> deptManagerUseridList;
}
