/*
 * Mutable holder for one scheme record with six String properties, a getter and setter for each,
 * and lower-case key constants that match each field name exactly.
 */
package com.evlator.entities;

public class InventoryScheme {
	
	/**
	 * Keys here are lower case while the getters capitalize only the first letter: _min_loan holds
	 * "min_loan" and its accessor is getMin_loan.
	 */
	public static final  String TB_Name="IventoryScheme";
	public static final  String _scheme="scheme";
	public static final  String _rate="rate";
	public static final  String _period="period";
	public static final  String _interest="interest";
	public static final  String _amount="amount";
	public static final  String _min_loan="min_loan";
	
	private String scheme="";
	private String rate="";
	private String period="";
	private String interest="";
	private String amount="";
	private String min_loan="";
	
	public String getAmount() {
		return amount;
	}
	public String getInterest() {
		return interest;
	}
	public String getMin_loan() {
		return min_loan;
	}
	public String getPeriod() {
		return period;
	}
	public String getRate() {
		return rate;
	}
	public String getScheme() {
		return scheme;
	}
	/**
	 * rate, interest, amount and min_loan are text; the setters do not parse them, so numeric
	 * validation belongs to the caller.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setInterest(String interest) {
		this.interest = interest;
	}
	public void setMin_loan(String min_loan) {
		this.min_loan = min_loan;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public void setScheme(String scheme) {
		this.scheme = scheme;
	}
	
	
}
