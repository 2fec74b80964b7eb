/*
 * Holds a transaction list reply. Only the orders have a getter, and setOrdersInfo replaces the
 * initial empty list, so passing null makes getOrdersInfo return null.
 */
package cn.ixberel.eneity;

import java.util.ArrayList;
import java.util.List;

/**
 * queryPayList reply. ordersInfo starts empty, so a failed query appends nothing.
 */
public class Pay {
	private String respCode;
	private String respDesc;
	private List<PayList> ordersInfo = new ArrayList<PayList>();

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}

	public List<PayList> getOrdersInfo() {
		return ordersInfo;
	}
	public void setOrdersInfo(List<PayList> ordersInfo) {
		this.ordersInfo = ordersInfo;
	}
}
