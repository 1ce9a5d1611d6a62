// Stand-in for the maker's form-definition service data: the in-memory store the Local* beans of com.drararix.form.definition share.
package com.drararix.form.definition.api;

import com.drararix.form.definition.domain.dto.FormDefFieldDTO;
import com.drararix.form.definition.domain.dto.FormDefFullInfoDTO;
import com.drararix.form.definition.domain.dto.FormDefinitionDTO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * Forms and objects of each company by category id, with their fields. Tests and the README put
 * them in; the copy calls copy them between companies.
 */
@Component
public class FormDefinitionStore {

    /** definitions by key(cid, categoryId) */
    public final Map<String, FormDefFullInfoDTO> forms = new ConcurrentHashMap<>();
    /** status of each copy task by task id */
    public final Map<String, String> copyTasks = new ConcurrentHashMap<>();

    public static String key(Long cid, Long categoryId) {
        return cid + ":" + categoryId;
    }

    public FormDefFullInfoDTO get(Long cid, Long categoryId) {
        return forms.get(key(cid, categoryId));
    }

    public List<FormDefFullInfoDTO> ofCid(Long cid) {
        return forms.values().stream().filter(f -> Objects.equals(f.getCid(), cid))
                .sorted(Comparator.comparing(f -> String.valueOf(f.getCategoryId()))).collect(Collectors.toList());
    }

    public static FormDefinitionDTO toDefinition(FormDefFullInfoDTO form) {
        FormDefinitionDTO dto = new FormDefinitionDTO();
        dto.setCid(form.getCid());
        dto.setCategoryId(form.getCategoryId());
        dto.setFormCode(form.getFormCode());
        dto.setName(form.getName());
        return dto;
    }

    /** the fields carrying one of the tags; all fields when tags is empty */
    public static List<FormDefFieldDTO> withTags(List<FormDefFieldDTO> fields, List<String> tags) {
        if (fields == null) {
            return new ArrayList<>();
        }
        return fields.stream().filter(f -> tags == null || tags.isEmpty()
                || (f.getTags() != null && f.getTags().stream().anyMatch(tags::contains))).collect(Collectors.toList());
    }

    /** copies every definition of the source company into the target company; returns the count */
    public int copy(Long sourceCid, Long targetCid) {
        List<FormDefFullInfoDTO> source = ofCid(sourceCid);
        for (FormDefFullInfoDTO form : source) {
            FormDefFullInfoDTO copy = new FormDefFullInfoDTO();
            copy.setCid(targetCid);
            copy.setCategoryId(form.getCategoryId());
            copy.setFormCode(form.getFormCode());
            copy.setName(form.getName());
            copy.setFields(form.getFields() == null ? new ArrayList<>() : new ArrayList<>(form.getFields()));
            forms.put(key(targetCid, form.getCategoryId()), copy);
        }
        return source.size();
    }
}
