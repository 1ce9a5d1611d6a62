/*
 * Wraps a single HikIscStrangerSnapData in the Snap field; HikIscStrangerEventData.getFaceUrl
 * reaches the face URL through getSnap and returns an empty string when it is null.
 */
package com.drararix.pti.device.platform.hik.isc.data.stranger;

public class HikIscStrangerFaceRecognitionResultData {

    /**
     * Typed as the snap holder class, unlike the Object-typed Snap field inside
     * HikIscStrangerSnapData itself.
     */
    private HikIscStrangerSnapData Snap;

    public HikIscStrangerFaceRecognitionResultData() {
    }

    public HikIscStrangerSnapData getSnap() {
        return this.Snap;
    }

    public void setSnap(final HikIscStrangerSnapData Snap) {
        this.Snap = Snap;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof HikIscStrangerFaceRecognitionResultData)) return false;
        final HikIscStrangerFaceRecognitionResultData other = (HikIscStrangerFaceRecognitionResultData) o;
        if (!other.canEqual(this)) return false;
        final Object this$Snap = this.getSnap();
        final Object other$Snap = other.getSnap();
        if (this$Snap == null ? other$Snap != null : !this$Snap.equals(other$Snap)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof HikIscStrangerFaceRecognitionResultData;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $Snap = this.getSnap();
        // With one field the hash is 59 plus the snap's hash, or 59 + 43 = 102 when Snap is null.
        result = result * PRIME + ($Snap == null ? 43 : $Snap.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "HikIscStrangerFaceRecognitionResultData(Snap=" + this.getSnap() + ")";
    }
}
