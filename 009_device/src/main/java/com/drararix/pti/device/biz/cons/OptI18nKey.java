package com.drararix.pti.device.biz.cons;

/**
 * Holds message keys for operation notes: a menu path key, function-name keys for fingerprint,
 * face and face-fingerprint sync, and add, delete and modify type keys.
 */
public interface OptI18nKey {

    /**
     * 路径
     */
    String PATH_ATTENDANCE_FACE_WITH_FP_MANAGEMENT = "pti_device_opt_note_Path_Attendance_face_with_fp_management";

    /**
     * 功能名称
     */
    String FN_FP = "pti_device_opt_note_fn_FP";
    String FN_FACE = "pti_device_opt_note_fn_FACE";
    String FN_SYNC_FACE_FP = "pti_device_opt_note_fn_sync_face_fp";

    String TYPE_ADD = "pti_device_opt_note_type_add";
    String TYPE_DEL = "pti_device_opt_note_type_del";
    String TYPE_MOD = "pti_device_opt_note_type_mod";

}
