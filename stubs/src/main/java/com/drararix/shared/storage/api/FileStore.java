// Stand-in for the maker's storage service (com.drararix.shared.storage / com.drararix.shared.api): the files both StorageApi stand-ins hold.
package com.drararix.shared.storage.api;

import com.fasterxml.jackson.annotation.JsonIgnore;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import lombok.Data;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Uploaded files, laid out as &lt;kind&gt;/&lt;cid&gt;/&lt;bid&gt;/&lt;name&gt; under the domain of
 * setting shared.storage.domain, and each also written to this machine's disk at that path under the folder of
 * setting shared.storage.root (the file a caller that reads the local file, such as the DingTalk upload, opens).
 */
@Component
public class FileStore {
    public static final String[] KINDS = {"static", "media", "file", "img"};
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    @Value("${shared.storage.domain:http://localhost:8080/storage/}")
    private String domain;
    @Value("${shared.storage.root:${java.io.tmpdir}/pti-storage}")
    private String root;

    @Data
    public static class StoredFile {
        private String bid;
        private Long cid;
        private Integer eid;
        private String bucket;
        private String kind;
        private String name;
        private String type;
        @JsonIgnore
        private byte[] content;
        private String path;
        /** The local file that holds the content. */
        private String file;
    }

    public String domain() {
        return domain;
    }

    public StoredFile save(Long cid, Integer eid, String bucket, String kind, String name, byte[] content) {
        StoredFile f = new StoredFile();
        f.setBid(UUID.randomUUID().toString().replace("-", ""));
        f.setCid(cid);
        f.setEid(eid);
        f.setBucket(bucket);
        f.setKind(kind);
        f.setName(name == null || name.isEmpty() ? f.getBid() : name);
        int dot = f.getName().lastIndexOf('.');
        f.setType(dot < 0 ? "" : f.getName().substring(dot + 1));
        f.setContent(content);
        f.setPath(kind + "/" + cid + "/" + f.getBid() + "/" + f.getName());
        Path file = Paths.get(root, f.getPath()).toAbsolutePath();
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, content);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        f.setFile(file.toString());
        files.put(f.getBid(), f);
        return f;
    }

    /** The company's files. */
    public List<StoredFile> list(Long cid) {
        return files.values().stream().filter(f -> cid.equals(f.getCid())).collect(Collectors.toList());
    }

    /** The file of the company with that bid, or null. */
    public StoredFile get(Long cid, String bid) {
        StoredFile f = bid == null ? null : files.get(bid);
        return f != null && (cid == null || cid.equals(f.getCid())) ? f : null;
    }

    public Map<String, String> prefixDirs() {
        Map<String, String> dirs = new LinkedHashMap<>();
        for (String k : KINDS) {
            dirs.put(k, k + "/");
        }
        return dirs;
    }
}
