/*
 * Models a nested sign-in event message as plain mutable holders with no logic of their own. The
 * top level carries a channel, picture id, send count, transfer text and a list of events. Each
 * event bundles access, communication, face-group, detected-object, encoding and recognition
 * parts, and recognition results in turn hold person details.
 */
package com.drararix.pti.device.biz.core.rl.feipu.data;

import lombok.Data;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

@Data
public class SignInRequest {
    private Integer Channel;
    /**
     * Nothing initialises this list, so it stays null until a setter assigns it; callers must
     * null-check before iterating.
     */
    private List<com.drararix.pti.device.biz.core.rl.feipu.data.SignInRequest.Events> Events;
    private String PicID;
    private Integer SendTimes;
    private String Transfer;


    @Data
    public static class Events {
        /**
         * The field shares its type's name, which Java allows because fields and types live in
         * separate namespaces.
         */
        private com.drararix.pti.device.biz.core.rl.feipu.data.SignInRequest.AccessInfo AccessInfo;
        private String Action;
        private Integer Channel;
        private String Code;
        private com.drararix.pti.device.biz.core.rl.feipu.data.SignInRequest.CommInfo CommInfo;
        private Integer CountInGroup;
        private Long CreateEventPTS;
        private com.drararix.pti.device.biz.core.rl.feipu.data.SignInRequest.FaceGroup FaceGroup;
        /**
         * Recognition records and results are lists, so a single event can carry several of each.
         */
        private List<com.drararix.pti.device.biz.core.rl.feipu.data.SignInRequest.FaceRecognitionRecord> FaceRecognitionRecord;
        private Integer FirstShowTempPts;
        private Long FrameSequence;
        private Integer GroupID;
        private String Image;
        private Integer IndexInGroup;
        private Integer IndexInSingle;
        private com.drararix.pti.device.biz.core.rl.feipu.data.SignInRequest.Inter Inter;
        /**
         * Inside SignInRequest the simple name Object means the nested class below, not
         * java.lang.Object, so code added to this class that needs the root type must write
         * java.lang.Object in full.
         */
        private com.drararix.pti.device.biz.core.rl.feipu.data.SignInRequest.Object Object;
        private Integer ObjectID;
        private Long PTS;
        private Integer Pass;
        private List<com.drararix.pti.device.biz.core.rl.feipu.data.SignInRequest.RecognizeResults> RecognizeResults;
        private Integer RuleID;
        private Integer Source;
        private String TimeZone;
        private Long Timestamp;
        private Long UTC;
        private Integer UTCMS;
    }

    @Data
    public static class RecognizeResults {
        private String FaceToken;
        private List<Integer> LastLivenessResult;
        private Integer LivenessResult;
        private Integer LivenessScore;
        private Integer LivenessThreshold;
        private Integer Mouthocc;
        private com.drararix.pti.device.biz.core.rl.feipu.data.SignInRequest.PersonInfo PersonInfo;
        private Integer SafetyHelmet;
        private Double SearchScore;
        /**
         * Score and threshold sit side by side with different types, Double and Integer; nothing
         * here compares them, so any decision is left to the reader of this object.
         */
        private Integer SearchThreshold;
    }

    @Data
    public static class PersonInfo {
        /**
         * Date is mutable and the Lombok getter returns the stored instance, so changing the
         * returned Date changes this object.
         */
        private Date Birthday;
        private String CertificateType;
        private String City;
        private String Country;
        private String CredentialNo;
        private String Custom;
        private String CustomInfo;
        private Integer HealthCode;
        private String ID;
        private String Name;
        private Integer PersonID;
        private Integer PersonType;
        private String Province;
        private String Sex;
        private Integer State;
    }

    @Data
    public static class Object {
        private Integer Age;
        private Integer Belief;
        private Double Blur;
        private Integer BlurFlag;
        /**
         * Declared as LinkedList rather than List, so the generated setter accepts only a
         * LinkedList, unlike BoundingBoxInCutout.
         */
        private LinkedList<Integer> BoundingBox;
        private List<Integer> BoundingBoxInCutout;
        private Integer FaceHandle;
        private Long FrameSequence;
        private Double Goodness;
        private Integer Minority;
        private Integer Mouthocc;
        private Integer ObjectID;
        private String ObjectType;
        private Integer PoseFlag;
        private Double PosePitch;
        private Double PoseRoll;
        private Double PoseYaw;
        private Integer Quality;
        private Integer RelativeID;
        private Integer SafetyHelmet;
        private String Sex;
        private Integer Source;
    }

    @Data
    public static class Inter {
        private Integer EncodeSequence;
        private Integer EncodeTimes;
        private Boolean NeedEncode;
        private Boolean NormalPictureUpload;
        private Integer PicType;
    }

    @Data
    public static class FaceRecognitionRecord {
        /**
         * Pass is a String here but an Integer in Events, so moving one into the other needs an
         * explicit conversion.
         */
        private String Pass;
    }

    @Data
    public static class FaceGroup {
        private String GroupAlias;
        private Integer GroupID;
    }

    @Data
    public static class CommInfo {
        private String MachineAddress;
        private String MachineName;
        private Integer PictureType;
        private List<Integer> Resolution;
        private String SerialNo;
    }

    @Data
    public static class AccessInfo {
        private String ABText;
        private String ABValue;
        private Integer PassResult;
    }
}
