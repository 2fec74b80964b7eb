/*
 * Holds the merchant fee query reply as bean properties: a response code, a description and the
 * channel list, which stays null until a setter fills it.
 */
package cn.ixberel.eneity;

import java.util.List;

/**
 * queryMerFeeInfo reply: the merchant's fee channels.
 */
public class FeiLv {
	private String respCode;
	private String respDesc;
	private List<FeiLvList> merFeeInfo;

	public String getRespCode() {
		return respCode;
	}
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}
	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}

	public List<FeiLvList> getMerFeeInfo() {
		return merFeeInfo;
	}
	public void setMerFeeInfo(List<FeiLvList> merFeeInfo) {
		this.merFeeInfo = merFeeInfo;
	}
}
