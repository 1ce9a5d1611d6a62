/*
 * Maps a sync_phone_to_woqu row that carries one string setting, syncOpen, on top of BaseDO.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import javax.persistence.Table;

/**
 * The builder and the all-args constructor cover only syncOpen, so inherited BaseDO fields are not
 * part of them.
 */
@Builder
@Setter
@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Table(name = "sync_phone_to_woqu")
public class SyncPhoneToWoquDO extends BaseDO {

    protected String tableId() {
        return "3971";
    }
    private String syncOpen;



}
