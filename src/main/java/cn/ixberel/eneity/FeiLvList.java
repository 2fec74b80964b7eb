package cn.ixberel.eneity;

/**
 * Per-gate fee-rate record. Every value, including the rates, is kept as a string, so callers must
 * parse rates before doing arithmetic.
 */
public class FeiLvList {
	//通道id
	private String gateId;
	//通道名称
	private String gateName;
	//t1状态
	private String t1Stat;
	//t0费率
	private String feeRateT0;
	//t0状态
	private String t0Stat;
	//t1费率
	private String feeRateT1;
	
	public FeiLvList() {
		super();
	}
	/**
	 * Argument order is t1Stat, feeRateT0, t0Stat, feeRateT1, not grouped by T0 or T1. All are
	 * Strings, so a swap still compiles.
	 */
	public FeiLvList(String gateId, String gateName, String t1Stat,
			String feeRateT0, String t0Stat, String feeRateT1) {
		super();
		this.gateId = gateId;
		this.gateName = gateName;
		this.t1Stat = t1Stat;
		this.feeRateT0 = feeRateT0;
		this.t0Stat = t0Stat;
		this.feeRateT1 = feeRateT1;
	}
	/**
	 * @return the gateId
	 */
	public String getGateId() {
		return gateId;
	}
	/**
	 * @param gateId the gateId to set
	 */
	public void setGateId(String gateId) {
		this.gateId = gateId;
	}
	/**
	 * @return the gateName
	 */
	public String getGateName() {
		return gateName;
	}
	/**
	 * @param gateName the gateName to set
	 */
	public void setGateName(String gateName) {
		this.gateName = gateName;
	}
	/**
	 * @return the t1Stat
	 */
	public String getT1Stat() {
		return t1Stat;
	}
	/**
	 * @param t1Stat the t1Stat to set
	 */
	public void setT1Stat(String t1Stat) {
		this.t1Stat = t1Stat;
	}
	/**
	 * @return the feeRateT0
	 */
	public String getFeeRateT0() {
		return feeRateT0;
	}
	/**
	 * @param feeRateT0 the feeRateT0 to set
	 */
	public void setFeeRateT0(String feeRateT0) {
		this.feeRateT0 = feeRateT0;
	}
	/**
	 * @return the t0Stat
	 */
	public String getT0Stat() {
		return t0Stat;
	}
	/**
	 * @param t0Stat the t0Stat to set
	 */
	public void setT0Stat(String t0Stat) {
		this.t0Stat = t0Stat;
	}
	/**
	 * @return the feeRateT1
	 */
	public String getFeeRateT1() {
		return feeRateT1;
	}
	/**
	 * @param feeRateT1 the feeRateT1 to set
	 */
	public void setFeeRateT1(String feeRateT1) {
		this.feeRateT1 = feeRateT1;
	}
}
