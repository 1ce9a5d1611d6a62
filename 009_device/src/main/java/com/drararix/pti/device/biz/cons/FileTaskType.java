/*
 * Names the kind of file task; face photo upload is the only one.
 */
package com.drararix.pti.device.biz.cons;

public enum FileTaskType {

    FACE_UPLOAD, //人脸照片上传

}
