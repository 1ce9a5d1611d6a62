/*
 * Lists the biometric data kinds, each pairing a description with a lowercase string code. getEnum
 * maps a code back to its constant, returning null for blank or unknown codes; the getFaceType
 * helpers group the four face-like kinds, and getTypeList exposes every constant.
 */
package com.drararix.pti.device.biz.cons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

public enum BioDataType {
    FP("指纹", "fp"),
    FVEIN("指静脉", "fvein"),
    FACE("面部", "face"),
    PHOTO("照片", "photo"),
    VISIBLE_FACE("可见光面部", "visible_face"),
    BIO_PHOTO("对比照片", "bio_photo"),
    ZKT_BIO_FACE("中控BIO人脸模板", "zkt_bio_face"),
    ;

    private String desc;
    private String value;

    BioDataType(String desc, String value) {
        this.desc = desc;
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive on the code, not the constant name: "face" finds FACE
     * but "FACE" returns null.
     */
    public static BioDataType getEnum(String value) {
        if (StringUtils.isBlank(value)) {
            return null;
        }
        for (BioDataType bioDataType : BioDataType.values()) {
            if (bioDataType.value.equals(value)) {
                return bioDataType;
            }
        }
        return null;
    }

    public boolean isPhoto() {
        return this == PHOTO;
    }
    public boolean isBioPhoto() {
        return this == BIO_PHOTO;
    }
    public boolean isFp() {
        return this == FP;
    }
    public boolean isFace() {
        return this == FACE;
    }
    public boolean isVisibleFace() {
        return this == VISIBLE_FACE;
    }

    /**
     * Yields the codes in the same order as getFaceType: visible_face, bio_photo, face,
     * zkt_bio_face.
     */
    public static List<String> getFaceTypeStr() {
        return getFaceType().stream().map(type -> type.getValue()).collect(Collectors.toList());
    }

    /**
     * Builds a new mutable list on each call, so a caller may change it without affecting others;
     * FP, FVEIN and PHOTO are left out.
     */
    public static List<BioDataType> getFaceType() {
        List<BioDataType> faceType = new ArrayList<>();
        faceType.add(BioDataType.VISIBLE_FACE);
        faceType.add(BioDataType.BIO_PHOTO);
        faceType.add(BioDataType.FACE);
        faceType.add(BioDataType.ZKT_BIO_FACE);
        return faceType;
    }

    /**
     * Arrays.asList over values() gives a fixed-size list in declaration order, so add or remove
     * throws UnsupportedOperationException.
     */
    public static List<BioDataType> getTypeList() {
        return Arrays.asList(BioDataType.values());
    }

    public String getDesc() {
        return desc;
    }

    public String getValue() {
        return value;
    }
}
