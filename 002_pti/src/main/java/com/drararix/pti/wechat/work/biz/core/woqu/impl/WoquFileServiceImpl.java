/*
 * Passes image and file uploads straight to the remote file client without logic of its own,
 * returning whatever string that client gives back.
 */
package com.drararix.pti.wechat.work.biz.core.woqu.impl;

import com.drararix.pti.wechat.work.biz.core.woqu.IWoquFileService;
import com.drararix.pti.wechat.work.remote.IWoquFileRemote;

import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WoquFileServiceImpl implements IWoquFileService {
    @Autowired
    private IWoquFileRemote iWoquFileRemote;

    @Override
    public String uploadImg(String httpImgUrl, Long cid, Integer eid) {
        return iWoquFileRemote.uploadImg(httpImgUrl,cid,eid);
    }

    @Override
    public String uploadImgFullpath(String httpImgUrl, Long cid, Integer eid) {
        return iWoquFileRemote.uploadImgFullpath(httpImgUrl,cid,eid);
    }

    /**
     * Maps uploadFile onto the client's static-file upload, with cid first and the file second.
     */
    @Override
    public String uploadFile(long cid, File file) {
        return iWoquFileRemote.uploadStaticFile(cid,file);
    }
}
