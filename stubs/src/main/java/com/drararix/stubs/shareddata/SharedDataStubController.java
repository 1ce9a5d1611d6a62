// Admin door of the shared-data service stand-in (com.drararix.shared.data.api.SharedDataStore): a user puts a company's form and object rows in, and sees them.
package com.drararix.stubs.shareddata;

import com.drararix.shared.data.api.SharedDataStore;
import com.drararix.shared.data.domain.request.Form;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.annotation.Resource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** POST /stub/shared-data/{cid} takes Form rows ({categoryId, dataBid, fields, subForms}) and answers the stored rows; GET shows a category's rows. */
@RestController
@RequestMapping("/stub/shared-data")
public class SharedDataStubController {

    @Resource
    private SharedDataStore sharedDataStore;

    @PostMapping("/{cid}")
    public List<Map<String, Object>> put(@PathVariable Long cid, @RequestBody List<Form> forms) {
        return forms.stream().map(form -> sharedDataStore.insert(cid, form)).collect(Collectors.toList());
    }

    @GetMapping("/{cid}/{categoryId}")
    public List<Map<String, Object>> show(@PathVariable Long cid, @PathVariable Long categoryId) {
        return sharedDataStore.find(cid, categoryId, null);
    }
}
