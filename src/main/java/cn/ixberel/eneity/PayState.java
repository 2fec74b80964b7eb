package cn.ixberel.eneity;

/**
 * A transaction state shown in the state popup and the code sent as transStat.
 */
public class PayState {
	private String payName;
	private String payCode;

	public PayState(String payName, String payCode) {
		this.payName = payName;
		this.payCode = payCode;
	}

	public String getPayName() {
		return payName;
	}

	public String getPayCode() {
		return payCode;
	}
}
