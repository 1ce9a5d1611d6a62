/*
 * Response object that adds one string, oEid, to OtherBaseRespDTO. Equality, hashing and the text
 * form depend on that field alone, so two responses with the same oEid, or both null, are equal.
 */
package com.drararix.pti.esb.other.model;

import com.drararix.pti.esb.other.base.OtherBaseRespDTO;

public class OtherBaseEmpRespDTO extends OtherBaseRespDTO {

        private String oEid;

        public String getOEid() {
            return oEid;
        }

        public void setOEid(String oEid) {
            this.oEid = oEid;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof OtherBaseEmpRespDTO)) return false;
            OtherBaseEmpRespDTO other = (OtherBaseEmpRespDTO) o;
            // The other object's canEqual must accept this one too, so equality holds in both
            // directions with subclasses.
            if (!other.canEqual(this)) return false;
            Object this$oEid = this.getOEid();
            Object other$oEid = other.getOEid();
            if (this$oEid == null ? other$oEid != null : !this$oEid.equals(other$oEid)) return false;
            return true;
        }

        @Override
        protected boolean canEqual(Object other) {
            return other instanceof OtherBaseEmpRespDTO;
        }

        @Override
        public int hashCode() {
            int PRIME = 59;
            int result = 1;
            Object $oEid = this.getOEid();
            // A null oEid contributes 43, so an unset instance hashes to 102, and equal strings
            // always give equal hashes.
            result = result * PRIME + ($oEid == null ? 43 : $oEid.hashCode());
            return result;
        }

        @Override
        public String toString() {
            // Only oEid is printed here.
            return "OtherBaseEmpRespDTO(oEid=" + this.getOEid() + ")";
        }
}
