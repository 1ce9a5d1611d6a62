/*
 * Holds one snapshot's details: an Object-typed Snap value, the strings gender, ageGroup, glass,
 * bkgUrl, faceUrl and faceTime, and a Long stayDuration. HikIscStrangerFaceRecognitionResultData
 * keeps one of these, and HikIscStrangerEventData.getFaceUrl returns its faceUrl. Instances start
 * empty from the no-arg constructor and are filled through setters. equals, hashCode and toString
 * take in all eight fields.
 */
package com.drararix.pti.device.platform.hik.isc.data.stranger;

public class HikIscStrangerSnapData {

    /**
     * Declared as Object, so its equality, hash and text form depend on whatever runtime type is
     * stored; two snaps with equivalent content held in different types here compare equal only if
     * that type's equals says so.
     */
    private Object Snap;
    private String gender;
    private String ageGroup;
    private String glass;
    private String bkgUrl;
    /**
     * The only field of this class read by HikIscStrangerEventData.getFaceUrl; a null here passes
     * straight through to that caller rather than becoming an empty string.
     */
    private String faceUrl;
    /**
     * Kept as text, so no time parsing or format check happens here.
     */
    private String faceTime;
    /**
     * Boxed Long, so an absent duration is null and unboxing it into a long throws
     * NullPointerException.
     */
    private Long stayDuration;

    public HikIscStrangerSnapData() {
    }

    public Object getSnap() {
        return this.Snap;
    }

    public String getGender() {
        return this.gender;
    }

    public String getAgeGroup() {
        return this.ageGroup;
    }

    public String getGlass() {
        return this.glass;
    }

    public String getBkgUrl() {
        return this.bkgUrl;
    }

    public String getFaceUrl() {
        return this.faceUrl;
    }

    public String getFaceTime() {
        return this.faceTime;
    }

    public Long getStayDuration() {
        return this.stayDuration;
    }

    public void setSnap(final Object Snap) {
        this.Snap = Snap;
    }

    public void setGender(final String gender) {
        this.gender = gender;
    }

    public void setAgeGroup(final String ageGroup) {
        this.ageGroup = ageGroup;
    }

    public void setGlass(final String glass) {
        this.glass = glass;
    }

    public void setBkgUrl(final String bkgUrl) {
        this.bkgUrl = bkgUrl;
    }

    public void setFaceUrl(final String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setFaceTime(final String faceTime) {
        this.faceTime = faceTime;
    }

    public void setStayDuration(final Long stayDuration) {
        this.stayDuration = stayDuration;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof HikIscStrangerSnapData)) return false;
        final HikIscStrangerSnapData other = (HikIscStrangerSnapData) o;
        if (!other.canEqual(this)) return false;
        final Object this$Snap = this.getSnap();
        final Object other$Snap = other.getSnap();
        // Delegates to the runtime equals of the stored Snap object; for a value whose type does
        // not override equals this is reference identity.
        if (this$Snap == null ? other$Snap != null : !this$Snap.equals(other$Snap)) return false;
        final Object this$gender = this.getGender();
        final Object other$gender = other.getGender();
        if (this$gender == null ? other$gender != null : !this$gender.equals(other$gender)) return false;
        final Object this$ageGroup = this.getAgeGroup();
        final Object other$ageGroup = other.getAgeGroup();
        if (this$ageGroup == null ? other$ageGroup != null : !this$ageGroup.equals(other$ageGroup)) return false;
        final Object this$glass = this.getGlass();
        final Object other$glass = other.getGlass();
        if (this$glass == null ? other$glass != null : !this$glass.equals(other$glass)) return false;
        final Object this$bkgUrl = this.getBkgUrl();
        final Object other$bkgUrl = other.getBkgUrl();
        if (this$bkgUrl == null ? other$bkgUrl != null : !this$bkgUrl.equals(other$bkgUrl)) return false;
        final Object this$faceUrl = this.getFaceUrl();
        final Object other$faceUrl = other.getFaceUrl();
        if (this$faceUrl == null ? other$faceUrl != null : !this$faceUrl.equals(other$faceUrl)) return false;
        final Object this$faceTime = this.getFaceTime();
        final Object other$faceTime = other.getFaceTime();
        if (this$faceTime == null ? other$faceTime != null : !this$faceTime.equals(other$faceTime)) return false;
        final Object this$stayDuration = this.getStayDuration();
        final Object other$stayDuration = other.getStayDuration();
        if (this$stayDuration == null ? other$stayDuration != null : !this$stayDuration.equals(other$stayDuration))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof HikIscStrangerSnapData;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $Snap = this.getSnap();
        // Folds in the Snap object's own hashCode first; if that object is mutable and changes,
        // this snap's hash changes with it.
        result = result * PRIME + ($Snap == null ? 43 : $Snap.hashCode());
        final Object $gender = this.getGender();
        result = result * PRIME + ($gender == null ? 43 : $gender.hashCode());
        final Object $ageGroup = this.getAgeGroup();
        result = result * PRIME + ($ageGroup == null ? 43 : $ageGroup.hashCode());
        final Object $glass = this.getGlass();
        result = result * PRIME + ($glass == null ? 43 : $glass.hashCode());
        final Object $bkgUrl = this.getBkgUrl();
        result = result * PRIME + ($bkgUrl == null ? 43 : $bkgUrl.hashCode());
        final Object $faceUrl = this.getFaceUrl();
        result = result * PRIME + ($faceUrl == null ? 43 : $faceUrl.hashCode());
        final Object $faceTime = this.getFaceTime();
        result = result * PRIME + ($faceTime == null ? 43 : $faceTime.hashCode());
        final Object $stayDuration = this.getStayDuration();
        // Example: with all eight fields null, each round computes result*59+43 starting from 1,
        // giving 102, then 6061, then 357642; from the sixth round the value passes the int range
        // and wraps.
        result = result * PRIME + ($stayDuration == null ? 43 : $stayDuration.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints Snap through its own toString and both URLs in full, so the text form of any
        // event that contains this snap carries both URLs.
        return "HikIscStrangerSnapData(Snap=" + this.getSnap() + ", gender=" + this.getGender() + ", ageGroup=" + this.getAgeGroup() + ", glass=" + this.getGlass() + ", bkgUrl=" + this.getBkgUrl() + ", faceUrl=" + this.getFaceUrl() + ", faceTime=" + this.getFaceTime() + ", stayDuration=" + this.getStayDuration() + ")";
    }
}
