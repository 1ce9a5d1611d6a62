/*
 * Generic over the fixed-field type T; the extended values travel alongside it as BaseExtendDO
 * rows.
 */
package com.drararix.pti.waifu.biz.bo.form;

import com.drararix.pti.waifu.dal.model.BaseExtendDO;

import java.util.List;

import lombok.Data;

/**
 * A form's values: the fixed fields as an object and the extended fields as rows.
 */
@Data
public class FormExtendFieldBo<T> {
    private T object;
    private List<BaseExtendDO> list;
}
