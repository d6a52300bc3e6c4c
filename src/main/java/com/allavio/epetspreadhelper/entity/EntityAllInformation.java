/*
 * Plain data holder for one person's record. It stores a real name, join time and mobile number,
 * plus the xf and purchase fields, all as strings with no parsing or checks. None of the base
 * class hooks are overridden.
 */
package com.allavio.epetspreadhelper.entity;

public class EntityAllInformation extends BasicEntity{
	private String realname;
	private String xf;
	private String purchase;
	private String jointime;
	private String mobilphone;
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	
	public String getXf() {
		return xf;
	}
	public void setXf(String xf) {
		this.xf = xf;
	}
	public String getPurchase() {
		return purchase;
	}
	public void setPurchase(String purchase) {
		this.purchase = purchase;
	}
	public String getJointime() {
		return jointime;
	}
	public void setJointime(String jointime) {
		this.jointime = jointime;
	}
	public String getMobilphone() {
		return mobilphone;
	}
	public void setMobilphone(String mobilphone) {
		this.mobilphone = mobilphone;
	}
}
