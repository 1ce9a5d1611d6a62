// Admin door of the storage service stand-in (com.drararix.shared.storage.api.FileStore): a user puts a company's file in, and sees the company's files.
package com.drararix.stubs.storage;

import com.drararix.shared.storage.api.FileStore;
import java.io.IOException;
import java.util.List;
import javax.annotation.Resource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * POST /stub/storage/{cid} saves the multipart part "file" as a file of the company and answers it (bid, path, local
 * file, ...); GET /stub/storage/{cid} shows the company's files, without their content.
 */
@RestController
@RequestMapping("/stub/storage")
public class StorageStubController {

    @Resource
    private FileStore store;

    @PostMapping("/{cid}")
    public FileStore.StoredFile save(@PathVariable Long cid, @RequestParam("file") MultipartFile file) throws IOException {
        return store.save(cid, null, null, "file", file.getOriginalFilename(), file.getBytes());
    }

    @GetMapping("/{cid}")
    public List<FileStore.StoredFile> show(@PathVariable Long cid) {
        return store.list(cid);
    }
}
