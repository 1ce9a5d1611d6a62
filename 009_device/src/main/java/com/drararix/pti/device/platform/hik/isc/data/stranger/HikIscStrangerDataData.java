/*
 * Holds three values for one event payload: a face recognition result, a srcEventId string and a
 * list of HikIscStrangerResInfoData entries. HikIscStrangerEventData keeps one of these in its
 * data field and reads faceRecognitionResult from it when it looks up a snapshot face URL.
 * Instances start empty from the no-arg constructor and are filled through the setters. equals,
 * hashCode and toString each cover all three fields and reach into the nested objects.
 */
package com.drararix.pti.device.platform.hik.isc.data.stranger;

import java.util.List;

public class HikIscStrangerDataData {

    /**
     * Read by HikIscStrangerEventData.getFaceUrl; when this is null, that method returns an empty
     * string.
     */
    private HikIscStrangerFaceRecognitionResultData faceRecognitionResult;
    private String srcEventId;
    /**
     * The setter stores the caller's list reference without copying, so later changes to that list
     * show through getResInfo, equals and hashCode.
     */
    private List<HikIscStrangerResInfoData> resInfo;

    public HikIscStrangerDataData() {
    }

    public HikIscStrangerFaceRecognitionResultData getFaceRecognitionResult() {
        return this.faceRecognitionResult;
    }

    public String getSrcEventId() {
        return this.srcEventId;
    }

    public List<HikIscStrangerResInfoData> getResInfo() {
        return this.resInfo;
    }

    public void setFaceRecognitionResult(final HikIscStrangerFaceRecognitionResultData faceRecognitionResult) {
        this.faceRecognitionResult = faceRecognitionResult;
    }

    public void setSrcEventId(final String srcEventId) {
        this.srcEventId = srcEventId;
    }

    public void setResInfo(final List<HikIscStrangerResInfoData> resInfo) {
        this.resInfo = resInfo;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof HikIscStrangerDataData)) return false;
        final HikIscStrangerDataData other = (HikIscStrangerDataData) o;
        // Asking the other object's canEqual, not just this class's instanceof test, lets a
        // subclass that overrides canEqual refuse equality with a plain instance, which keeps
        // equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$faceRecognitionResult = this.getFaceRecognitionResult();
        final Object other$faceRecognitionResult = other.getFaceRecognitionResult();
        if (this$faceRecognitionResult == null ? other$faceRecognitionResult != null : !this$faceRecognitionResult.equals(other$faceRecognitionResult))
            return false;
        final Object this$srcEventId = this.getSrcEventId();
        final Object other$srcEventId = other.getSrcEventId();
        if (this$srcEventId == null ? other$srcEventId != null : !this$srcEventId.equals(other$srcEventId))
            return false;
        final Object this$resInfo = this.getResInfo();
        final Object other$resInfo = other.getResInfo();
        // List.equals compares elements pairwise in order, so the same resource entries in a
        // different order make two payloads unequal.
        if (this$resInfo == null ? other$resInfo != null : !this$resInfo.equals(other$resInfo)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof HikIscStrangerDataData;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $faceRecognitionResult = this.getFaceRecognitionResult();
        // Each field folds in as result*59 plus its hash, or 43 for null; with all three fields
        // null the result is ((1*59+43)*59+43)*59+43 = 357642.
        result = result * PRIME + ($faceRecognitionResult == null ? 43 : $faceRecognitionResult.hashCode());
        final Object $srcEventId = this.getSrcEventId();
        result = result * PRIME + ($srcEventId == null ? 43 : $srcEventId.hashCode());
        final Object $resInfo = this.getResInfo();
        result = result * PRIME + ($resInfo == null ? 43 : $resInfo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "HikIscStrangerDataData(faceRecognitionResult=" + this.getFaceRecognitionResult() + ", srcEventId=" + this.getSrcEventId() + ", resInfo=" + this.getResInfo() + ")";
    }
}
