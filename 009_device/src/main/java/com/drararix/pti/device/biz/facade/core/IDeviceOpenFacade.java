/*
 * Declares open device operations for importing photos, fingerprints and faces, and for syncing
 * photos, fingerprints and faces. Each operation except the tagged photo import has two overloads.
 * One addresses the device by a String company id and device number, the other by AMProtocolType
 * and device number. Employee ids are Strings throughout.
 */
package com.drararix.pti.device.biz.facade.core;

import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.domain.data.FpData;

import java.util.List;
import java.util.Set;

import org.springframework.web.multipart.MultipartFile;

public interface IDeviceOpenFacade {

    /**
     * Imports several photo URLs for one employee.
     */
    void importBioPhotoByUri(String cid, String devNo, String emId, List<String> imgUrl, BioAction action);

    /**
     *  导入照片 设备不支持overwrtite时 先删除原来的照片再导入新的照片
     * @param cid
     * @param devNo
     * @param emId
     * @param imgUrl
     * @param tag 照片唯一标识 操作照片时用来标识只操作同一个人的相同照片
     * @param action
     */
    void importBioPhotoByUriWithUniqTag(String cid, String devNo, String emId, String tag, String imgUrl, BioAction action);

    void importBioPhotoByUri(AMProtocolType amType, String devNo, String emId, List<String> imgUrl, BioAction action);

    /**
     * Takes the photo as an uploaded MultipartFile instead of URLs.
     */
    void importBioPhotoByMultipartFile(String cid, String devNo, String emId, MultipartFile photo, BioAction action);

    void importBioPhotoByMultipartFile(AMProtocolType amType, String devNo, String emId, MultipartFile photo, BioAction action);


    void importFp(String cid, String devNo, String emId, List<FpData> fps, BioAction action);

    void importFace(AMProtocolType amType, String devNo, String emId, String face, BioAction action);

    void importFace(String cid, String devNo, String emId, String face, BioAction action);

    void importFp(AMProtocolType amType, String devNo, String emId, List<FpData> fps, BioAction action);

    void syncBioPhoto(String cid, String devNo, List<String> emIds, CmdAction action);

    void syncBioPhoto(AMProtocolType amType, String devNo, List<String> emIds, CmdAction action);

    /**
     * The sync targets one employee and a set of Integer fingers.
     */
    void syncFp(String cid, String devNo, String emId, Set<Integer> fingers, CmdAction action);

    void syncFp(AMProtocolType amType, String devNo, String emId, Set<Integer> fingers, CmdAction action);

    void syncFace(AMProtocolType amType, String devNo, List<String> emIds, CmdAction action);

    void syncFace(String cid, String devNo, List<String> emIds, CmdAction action);


}
