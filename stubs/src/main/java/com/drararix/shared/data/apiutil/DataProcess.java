// Stand-in for the maker's library class com.drararix.shared.data.apiutil.DataProcess: called members only, written from the callers.
package com.drararix.shared.data.apiutil;

import com.drararix.form.definition.domain.dto.shared.Field4QryObjFullInfo;
import com.drararix.form.definition.domain.dto.shared.Obj4QryObjFullInfoDTO;
import com.drararix.shared.data.domain.request.ApiDataRequest;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/** Client-side helpers around shared-data requests and object definitions. */
public final class DataProcess {
    private DataProcess() {
    }

    /** The object's fields keyed by field code (a later duplicate code wins). */
    public static Map<String, Field4QryObjFullInfo> getFieldMap(Obj4QryObjFullInfoDTO obj) {
        Map<String, Field4QryObjFullInfo> map = new LinkedHashMap<>();
        if (obj != null && obj.getFields() != null) {
            obj.getFields().forEach(f -> map.put(f.getFieldCode(), f));
        }
        return map;
    }

    /**
     * Prepares an employee write whose fields hold several values (lists of eids, dids...): each
     * multi-value field is sent as its comma-joined text, the form the store's in/eq criteria read.
     */
    public static void empMultUpdateProcess(ApiDataRequest request) {
        if (request == null || request.getForm() == null) {
            return;
        }
        request.getForm().getFields().replaceAll((k, v) -> v instanceof Collection
                ? ((Collection<?>) v).stream().map(String::valueOf).collect(Collectors.joining(",")) : v);
    }
}
