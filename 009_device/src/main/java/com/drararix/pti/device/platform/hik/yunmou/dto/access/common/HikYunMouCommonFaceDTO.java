/*
 * Lombok data holder for a list of face entries, with a check for whether any entry carries a
 * usable FPID.
 */
package com.drararix.pti.device.platform.hik.yunmou.dto.access.common;

import java.util.List;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

@Data
public class HikYunMouCommonFaceDTO {

    private List<HikYunMouCommonFaceDetailDTO> faceList;

    /**
     * Returns true at the first entry whose FPID is non-null and not blank. A null or empty list
     * gives false.
     */
    public boolean hasFace() {
        if (faceList != null && faceList.size() > 0) {
            for (HikYunMouCommonFaceDetailDTO item : faceList) {
                Object FPID = item.getFPID();
                if (FPID != null && StringUtils.isNotBlank(FPID.toString())) {
                    return true;
                }
            }
        }
        return false;
    }
}
