/*
 * Serializable page of wallet money records: pageNum and pageTotal for paging, success and retMsg
 * for the outcome, and a list of trade entries.
 */
package com.syrenex.huilife.bean.response;

import java.io.Serializable;
import java.util.List;

public class MoneyRecordResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public int pageNum;
	public int pageTotal;
	public List<QueryMoneyUseInfoPage> queryMoneyUseInfoPage;
	public String success;
	public String retMsg;

	/**
	 * Non-static inner class, so each entry needs an enclosing bean; all of its amounts are
	 * Strings.
	 */
	public class QueryMoneyUseInfoPage {
	    public String paymentMode;
	    public String tradeTime;
	    public String accountPrice;
	    public String consumeOrderId;
	    public String tradeId;
	    public String tradeAllPrice;
	    public String tradeDescribe;
	    public String tradeMode;
	    public String platformUser;
    }
	
}
