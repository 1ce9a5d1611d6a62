/*
 * Face upload options: an overwrite flag and a dids list; the one-argument constructor leaves dids
 * null.
 */
package com.drararix.pti.device.biz.data.file;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class FaceUploadDataExt {

    private boolean overwrite;

    private List<Integer> dids;

    public FaceUploadDataExt(boolean overwrite) {
        this.overwrite = overwrite;
    }
}
