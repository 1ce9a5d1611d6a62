/*
 * Holds request path constants for the platform's HTTP APIs as interface fields, which are
 * implicitly public, static and final.
 */
package com.drararix.pti.device.platform.hik.isc.cons;

public interface HikIscUriPath {
    String PATH_ADD_DEVICE = "/api/v1/xxwwgkq/device/addDevice";
    String PATH_ADD_USER = "/api/v1/xxwwgkq/device/addPerson";
    String PATH_DEL_USER = "/api/v1/xxwwgkq/device/deletePersonInfo";
    /**
     * Deletes stored face comparison images under the storage service rather than the device
     * service.
     */
    String PATH_DEL_FACE_COMPARE_IMG = "/api/v1/xxwwgkq/storage/deleteImg";
    String PATH_GET_CHANNEL_INFO = "/api/v1/xxwwgkq/device/getChannelInfo";
    String PATH_GET_ATTENDANCE_DATA = "/api/v1/xxwwgkq/capture/getAttendanceData";
    /**
     * Lists screens, then adds, fetches or deletes the captures tied to a screen.
     */
    String PATH_SCREEN_GET_DATA_LIST = "/api/v1/xxwwgkq/screen/getList";
    String PATH_SCREEN_ADD_CAPTURE = "/api/v1/xxwwgkq/screen/addCapture";
    String PATH_SCREEN_GET_CAPTURE = "/api/v1/xxwwgkq/screen/getScreenWithCapture";
    String PATH_SCREEN_DEL_CAPTURE = "/api/v1/xxwwgkq/screen/delCapture";
    /**
     * These two sit outside the xxwwgkq prefix: event subscription by event types and resource
     * search by index codes.
     */
    String PATH_EVENT_SUBSCRIPTION_BY_EVENT_TYPES = "/api/eventService/v1/eventSubscriptionByEventTypes";
    String PATH_INDEX_CODE_SEARCH = "/api/resource/v1/resource/indexCodes/search";

    /**
     * Reads the online status of encoding devices from the nms service.
     */
    String PATH_ENCODE_DEVICE_GET = "/api/nms/v1/online/encode_device/get";
}
