package com.drararix.pti.wechat.work.biz.core.sync.intefaces;

/**
 * Both uploads take the company twice, as cid and as companyId, and return a String.
 */
public interface WQFileService {
    /**
     * 上传图片
     * @param imageName
     * @param cid
     * @return
     */
    String uploadImg(String imageName, Long cid, Integer companyId);

    /**
     * 上传图片
     * @param imageNameFullPath
     * @param cid
     * @return
     */
    String uploadImgFullpath(String imageNameFullPath, Long cid , Integer companyId);
}
