/*
 * A plain data holder that extends TaxBo with one String field and eleven list fields, each
 * reachable only through its getter and setter. Setters store the given reference and getters hand
 * the same reference back, so a caller that changes a returned list changes this object's state.
 * Value-style equals, hashCode and toString read every field through its getter, in one fixed
 * order. Only the twelve fields declared here take part in these three methods; nothing declared
 * in TaxBo is compared, hashed or printed.
 */
package com.drararix.pti.oapi.domain.bo.taxdues;

import com.drararix.pti.oapi.domain.bo.TaxBo;

import java.util.List;

public class TaxduesYkyjBO extends TaxBo {

	/**
	 * The single non-list field; it may stay null, and equals, hashCode and toString all accept a
	 * null value.
	 */
	private String qkdysj;
	/**
	 * Each list field starts out null until its setter is called. Null and an empty list are
	 * treated as different values by equals and hashCode.
	 */
	private List<TaxduesYkyjZcgzxjlbBO> zcgzxjlb;
	private List<TaxduesYkyjLwbclbBO> lwbclb;
	private List<TaxduesYkyjGcsdlbBO> gcsdlb;
	private List<TaxduesYkyjQnycxjjlbBO> qnycxjjlb;
	private List<TaxduesYkyjJmsxfblbBO> jmsxfblb;
	private List<TaxduesYkyjSyjkbxlbBO> syjkbxlb;
	private List<TaxduesYkyjSyylbxlbBO> syylbxlb;
	/**
	 * This field's name begins with an upper-case letter, unlike the others. The getter, setter
	 * and toString label all use that same spelling.
	 */
	private List<TaxduesYkyjJcldhtlbBO> Jcldhtlb;
	private List<TaxduesYkyjGqjllbBO> gqjllb;
	private List<TaxduesYkyjBxzqlwlbBO> bxzqlwlb;
	private List<TaxduesYkyjJzfblbBO> jzfblb;

	public String getQkdysj() {
		return qkdysj;
	}

	public List<TaxduesYkyjZcgzxjlbBO> getZcgzxjlb() {
		return zcgzxjlb;
	}

	public List<TaxduesYkyjLwbclbBO> getLwbclb() {
		return lwbclb;
	}

	public List<TaxduesYkyjGcsdlbBO> getGcsdlb() {
		return gcsdlb;
	}

	public List<TaxduesYkyjQnycxjjlbBO> getQnycxjjlb() {
		return qnycxjjlb;
	}

	public List<TaxduesYkyjJmsxfblbBO> getJmsxfblb() {
		return jmsxfblb;
	}

	public List<TaxduesYkyjSyjkbxlbBO> getSyjkbxlb() {
		return syjkbxlb;
	}

	public List<TaxduesYkyjSyylbxlbBO> getSyylbxlb() {
		return syylbxlb;
	}

	public List<TaxduesYkyjJcldhtlbBO> getJcldhtlb() {
		return Jcldhtlb;
	}

	public List<TaxduesYkyjGqjllbBO> getGqjllb() {
		return gqjllb;
	}

	public List<TaxduesYkyjBxzqlwlbBO> getBxzqlwlb() {
		return bxzqlwlb;
	}

	public List<TaxduesYkyjJzfblbBO> getJzfblb() {
		return jzfblb;
	}

	/**
	 * No setter validates or copies its argument, so null is accepted and later changes to the
	 * caller's list show through here.
	 */
	public void setQkdysj(String qkdysj) {
		this.qkdysj = qkdysj;
	}

	public void setZcgzxjlb(List<TaxduesYkyjZcgzxjlbBO> zcgzxjlb) {
		this.zcgzxjlb = zcgzxjlb;
	}

	public void setLwbclb(List<TaxduesYkyjLwbclbBO> lwbclb) {
		this.lwbclb = lwbclb;
	}

	public void setGcsdlb(List<TaxduesYkyjGcsdlbBO> gcsdlb) {
		this.gcsdlb = gcsdlb;
	}

	public void setQnycxjjlb(List<TaxduesYkyjQnycxjjlbBO> qnycxjjlb) {
		this.qnycxjjlb = qnycxjjlb;
	}

	public void setJmsxfblb(List<TaxduesYkyjJmsxfblbBO> jmsxfblb) {
		this.jmsxfblb = jmsxfblb;
	}

	public void setSyjkbxlb(List<TaxduesYkyjSyjkbxlbBO> syjkbxlb) {
		this.syjkbxlb = syjkbxlb;
	}

	public void setSyylbxlb(List<TaxduesYkyjSyylbxlbBO> syylbxlb) {
		this.syylbxlb = syylbxlb;
	}

	public void setJcldhtlb(List<TaxduesYkyjJcldhtlbBO> Jcldhtlb) {
		this.Jcldhtlb = Jcldhtlb;
	}

	public void setGqjllb(List<TaxduesYkyjGqjllbBO> gqjllb) {
		this.gqjllb = gqjllb;
	}

	public void setBxzqlwlb(List<TaxduesYkyjBxzqlwlbBO> bxzqlwlb) {
		this.bxzqlwlb = bxzqlwlb;
	}

	public void setJzfblb(List<TaxduesYkyjJzfblbBO> jzfblb) {
		this.jzfblb = jzfblb;
	}

	@Override
	public boolean equals(Object o) {
		// Same-instance shortcut; it skips the twelve field comparisons.
		if (o == this) return true;
		if (!(o instanceof TaxduesYkyjBO)) return false;
		final TaxduesYkyjBO other = (TaxduesYkyjBO) o;
		// Asking the other object's canEqual keeps equals symmetric when a subclass overrides
		// canEqual to reject this type.
		if (!other.canEqual(this)) return false;
		final Object this$qkdysj = this.getQkdysj();
		final Object other$qkdysj = other.getQkdysj();
		// Two nulls count as equal; otherwise String.equals compares the characters.
		if (this$qkdysj == null ? other$qkdysj != null : !this$qkdysj.equals(other$qkdysj))
			return false;
		final Object this$zcgzxjlb = this.getZcgzxjlb();
		final Object other$zcgzxjlb = other.getZcgzxjlb();
		// List.equals matches element by element in order, so the result also depends on the
		// element types' own equals.
		if (this$zcgzxjlb == null ? other$zcgzxjlb != null : !this$zcgzxjlb.equals(other$zcgzxjlb))
			return false;
		final Object this$lwbclb = this.getLwbclb();
		final Object other$lwbclb = other.getLwbclb();
		if (this$lwbclb == null ? other$lwbclb != null : !this$lwbclb.equals(other$lwbclb))
			return false;
		final Object this$gcsdlb = this.getGcsdlb();
		final Object other$gcsdlb = other.getGcsdlb();
		if (this$gcsdlb == null ? other$gcsdlb != null : !this$gcsdlb.equals(other$gcsdlb))
			return false;
		final Object this$qnycxjjlb = this.getQnycxjjlb();
		final Object other$qnycxjjlb = other.getQnycxjjlb();
		if (this$qnycxjjlb == null ? other$qnycxjjlb != null : !this$qnycxjjlb.equals(other$qnycxjjlb))
			return false;
		final Object this$jmsxfblb = this.getJmsxfblb();
		final Object other$jmsxfblb = other.getJmsxfblb();
		if (this$jmsxfblb == null ? other$jmsxfblb != null : !this$jmsxfblb.equals(other$jmsxfblb))
			return false;
		final Object this$syjkbxlb = this.getSyjkbxlb();
		final Object other$syjkbxlb = other.getSyjkbxlb();
		if (this$syjkbxlb == null ? other$syjkbxlb != null : !this$syjkbxlb.equals(other$syjkbxlb))
			return false;
		final Object this$syylbxlb = this.getSyylbxlb();
		final Object other$syylbxlb = other.getSyylbxlb();
		if (this$syylbxlb == null ? other$syylbxlb != null : !this$syylbxlb.equals(other$syylbxlb))
			return false;
		final Object this$Jcldhtlb = this.getJcldhtlb();
		final Object other$Jcldhtlb = other.getJcldhtlb();
		if (this$Jcldhtlb == null ? other$Jcldhtlb != null : !this$Jcldhtlb.equals(other$Jcldhtlb))
			return false;
		final Object this$gqjllb = this.getGqjllb();
		final Object other$gqjllb = other.getGqjllb();
		if (this$gqjllb == null ? other$gqjllb != null : !this$gqjllb.equals(other$gqjllb))
			return false;
		final Object this$bxzqlwlb = this.getBxzqlwlb();
		final Object other$bxzqlwlb = other.getBxzqlwlb();
		if (this$bxzqlwlb == null ? other$bxzqlwlb != null : !this$bxzqlwlb.equals(other$bxzqlwlb))
			return false;
		final Object this$jzfblb = this.getJzfblb();
		final Object other$jzfblb = other.getJzfblb();
		if (this$jzfblb == null ? other$jzfblb != null : !this$jzfblb.equals(other$jzfblb))
			return false;
		// Reached only when all twelve fields matched.
		return true;
	}

	@Override
	protected boolean canEqual(Object other) {
		// Overrides the TaxBo hook so that only instances of this class or its subclasses can be
		// equal to a TaxduesYkyjBO.
		return other instanceof TaxduesYkyjBO;
	}

	@Override
	public int hashCode() {
		// The fields are folded in the same order that equals checks them, so any two equal
		// objects produce the same hash.
		final int PRIME = 59;
		int result = 1;
		final Object $qkdysj = this.getQkdysj();
		// A null field adds 43. For example, if this field is null, result becomes 1*59+43=102. If
		// the next list is empty, its hash is 1 under the List contract, so result becomes
		// 102*59+1=6019.
		result = result * PRIME + ($qkdysj == null ? 43 : $qkdysj.hashCode());
		final Object $zcgzxjlb = this.getZcgzxjlb();
		result = result * PRIME + ($zcgzxjlb == null ? 43 : $zcgzxjlb.hashCode());
		final Object $lwbclb = this.getLwbclb();
		result = result * PRIME + ($lwbclb == null ? 43 : $lwbclb.hashCode());
		final Object $gcsdlb = this.getGcsdlb();
		result = result * PRIME + ($gcsdlb == null ? 43 : $gcsdlb.hashCode());
		final Object $qnycxjjlb = this.getQnycxjjlb();
		result = result * PRIME + ($qnycxjjlb == null ? 43 : $qnycxjjlb.hashCode());
		final Object $jmsxfblb = this.getJmsxfblb();
		result = result * PRIME + ($jmsxfblb == null ? 43 : $jmsxfblb.hashCode());
		final Object $syjkbxlb = this.getSyjkbxlb();
		result = result * PRIME + ($syjkbxlb == null ? 43 : $syjkbxlb.hashCode());
		final Object $syylbxlb = this.getSyylbxlb();
		result = result * PRIME + ($syylbxlb == null ? 43 : $syylbxlb.hashCode());
		final Object $Jcldhtlb = this.getJcldhtlb();
		result = result * PRIME + ($Jcldhtlb == null ? 43 : $Jcldhtlb.hashCode());
		final Object $gqjllb = this.getGqjllb();
		result = result * PRIME + ($gqjllb == null ? 43 : $gqjllb.hashCode());
		final Object $bxzqlwlb = this.getBxzqlwlb();
		result = result * PRIME + ($bxzqlwlb == null ? 43 : $bxzqlwlb.hashCode());
		final Object $jzfblb = this.getJzfblb();
		result = result * PRIME + ($jzfblb == null ? 43 : $jzfblb.hashCode());
		// The arithmetic is plain int and wraps silently on overflow, so negative hash values are
		// possible.
		return result;
	}

	@Override
	public String toString() {
		// String concatenation prints null fields as "null" and each list through its own
		// toString, which in turn calls every element's toString.
		return "TaxduesYkyjBO(qkdysj=" + this.getQkdysj() + ", zcgzxjlb=" + this.getZcgzxjlb() + ", lwbclb=" + this.getLwbclb() + ", gcsdlb=" + this.getGcsdlb() + ", qnycxjjlb=" + this.getQnycxjjlb() + ", jmsxfblb=" + this.getJmsxfblb() + ", syjkbxlb=" + this.getSyjkbxlb() + ", syylbxlb=" + this.getSyylbxlb() + ", Jcldhtlb=" + this.getJcldhtlb() + ", gqjllb=" + this.getGqjllb() + ", bxzqlwlb=" + this.getBxzqlwlb() + ", jzfblb=" + this.getJzfblb() + ")";
	}

}
