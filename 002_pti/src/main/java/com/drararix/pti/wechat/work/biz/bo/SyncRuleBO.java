/*
 * Holds boolean options and two root ids, one Integer and one Long.
 */
package com.drararix.pti.wechat.work.biz.bo;

import lombok.Data;

@Data
public class SyncRuleBO {
    /**
     * These two are boxed, so they can be null; the primitive flags below default to false.
     */
    private Boolean deleteOrg;
    private Boolean deleteUser;
    private boolean syncLineSupervisor;
    private boolean syncExistsLineSupervisor;
    private Integer rootDid;
    private Long linkRootDid;
}
