/*
 * Names the data source and handler key written onto each stored form-sync MQ record.
 */
package com.drararix.pti.dahuaproperty.esb.form.cons;

/**
 * 表单同步相关常量
 */
public interface FormSyncCons {

    String DEFAULT_FORM_SYNC_HANDLER = "DAHUA_FORM_SYNC_HANDLER";

    String DEFAULT_FORM_SYNC_DATASOURCE = "DEFAULT_FORM_SYNC_DATASOURCE";

}
