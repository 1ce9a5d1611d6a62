/*
 * Passes image upload requests to IWoquFileService unchanged, with the image URL, cid and eid, and
 * returns the service's string result.
 */
package com.drararix.pti.wechat.work.biz.core.sync.intefaces.impl;

import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQFileService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquFileService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WQFileServiceImpl implements WQFileService {

    @Autowired
    private IWoquFileService iWoquFileService;

    /**
     * 文件上传的接口返回
     *
     * @param httpImgUrl 图片fullPath
     * @param cid        cid
     * @param eid        eid
     */
    @Override
    public String uploadImg(String httpImgUrl, Long cid, Integer eid) {
        return iWoquFileService.uploadImg(httpImgUrl, cid, eid);
    }


    /**
     * Same pass-through as uploadImg, but to the service's full-path variant, which decides the
     * form of the returned string.
     */
    @Override
    public String uploadImgFullpath(String httpImgUrl, Long cid, Integer eid) {
        return iWoquFileService.uploadImgFullpath(httpImgUrl, cid, eid);
    }
}
