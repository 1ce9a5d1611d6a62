/*
 * Handler key and data-source name written onto every form MQ record the consumer saves.
 */
package com.drararix.pti.esb.form.cons;

public interface FormSyncCons {

    String DEFAULT_FORM_SYNC_HANDLER = "DEFAULT_FORM_SYNC_HANDLER";

    String DEFAULT_FORM_SYNC_DATASOURCE = "DEFAULT_FORM_SYNC_DATASOURCE";

}
