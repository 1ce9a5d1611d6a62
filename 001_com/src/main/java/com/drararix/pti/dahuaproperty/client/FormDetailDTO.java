/*
 * Bean for one detail table: a title, optional field names, and rows stored as maps.
 */
package com.drararix.pti.dahuaproperty.client;

import com.drararix.commons.lang.Argument;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class FormDetailDTO {
    private String title;

    private List<Map<String, String>> detailFieldDTOList;

    private String[] fields;

    public FormDetailDTO(String title) {
        this.title = title;
    }

    /**
     * A title-only call picks the single-argument constructor, which leaves fields null rather
     * than an empty array.
     */
    public FormDetailDTO(String title, String... fields) {
        this.title = title;
        this.fields = fields;
    }

    /**
     * The row list is created lazily; each map added is one row.
     */
    public void addDetailData(Map<String, String> detailFieldData) {
        detailFieldDTOList = Argument.isNull(detailFieldDTOList) ? new ArrayList<>() : detailFieldDTOList;
        detailFieldDTOList.add(detailFieldData);
    }
}
