// Admin door of the form-definition service stand-in (com.drararix.form.definition.api.FormDefinitionStore): a user puts a company's form and object definitions in, and sees them.
package com.drararix.stubs.formdef;

import com.drararix.form.definition.api.FormDefinitionStore;
import com.drararix.form.definition.domain.dto.FormDefFullInfoDTO;
import java.util.List;
import javax.annotation.Resource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** POST /stub/form-definitions/{cid} takes definitions ({categoryId, formCode, name, fields:[{fieldCode, ..}]}), each replacing the one of its category; GET shows them. */
@RestController
@RequestMapping("/stub/form-definitions/{cid}")
public class FormDefinitionStubController {

    @Resource
    private FormDefinitionStore formDefinitionStore;

    @PostMapping
    public List<FormDefFullInfoDTO> put(@PathVariable Long cid, @RequestBody List<FormDefFullInfoDTO> forms) {
        forms.forEach(form -> {
            form.setCid(cid);
            formDefinitionStore.forms.put(FormDefinitionStore.key(cid, form.getCategoryId()), form);
        });
        return formDefinitionStore.ofCid(cid);
    }

    @GetMapping
    public List<FormDefFullInfoDTO> show(@PathVariable Long cid) {
        return formDefinitionStore.ofCid(cid);
    }
}
