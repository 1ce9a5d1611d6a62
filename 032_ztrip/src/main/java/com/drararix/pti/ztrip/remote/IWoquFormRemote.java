/*
 * Declares reads of business form data as untyped key-value rows: unfiltered, by form model code,
 * or for revocation.
 */
package com.drararix.pti.ztrip.remote;

import java.util.List;
import java.util.Map;

public interface IWoquFormRemote {
    List<Map<String, Object>> getBusinessFormData();

    List<Map<String, Object>> getBusinessFormDataByCode(String formModelCode);

    List<Map<String, Object>> getBusinessFormDataRevoke();
}
