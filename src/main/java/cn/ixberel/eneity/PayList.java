/*
 * A bean for one transaction, with every field kept as the string the server sent. Amounts such as
 * "100.00" and the compact date and time need converting by whoever displays them.
 */
package cn.ixberel.eneity;

/**
 * One transaction row of the queryPayList reply.
 */
public class PayList {
	private String transSeqId;
	private String acctName;
	private String transAmt;
	/**
	 * Fee as a decimal string, e.g. "0.60"; the records row shows the amount minus this fee as the
	 * money received.
	 */
	private String transFee;
	/**
	 * Date as yyyyMMdd, the form CommUtil.addBarToDateString turns into yyyy-MM-dd.
	 */
	private String createDate;
	/**
	 * Time as HHmmss, e.g. "093015", which addColonToTimeString shows as 09:30:15.
	 */
	private String createTime;
	private String gateName;
	private String liqType;
	/**
	 * State code such as "S" or "F", matched against the PayState codes when the list is filtered.
	 */
	private String transStat;

	public String getTransSeqId() {
		return transSeqId;
	}
	public void setTransSeqId(String transSeqId) {
		this.transSeqId = transSeqId;
	}

	public String getAcctName() {
		return acctName;
	}
	public void setAcctName(String acctName) {
		this.acctName = acctName;
	}

	public String getTransAmt() {
		return transAmt;
	}
	public void setTransAmt(String transAmt) {
		this.transAmt = transAmt;
	}

	public String getTransFee() {
		return transFee;
	}
	public void setTransFee(String transFee) {
		this.transFee = transFee;
	}

	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getGateName() {
		return gateName;
	}
	public void setGateName(String gateName) {
		this.gateName = gateName;
	}

	public String getLiqType() {
		return liqType;
	}
	public void setLiqType(String liqType) {
		this.liqType = liqType;
	}

	public String getTransStat() {
		return transStat;
	}
	public void setTransStat(String transStat) {
		this.transStat = transStat;
	}
}
