/*
 * Plain data holder for one consumption record, filled through setters. It overrides none of the
 * base class hooks, so FormatByJSON leaves it untouched and isEmpty still reports true. Only
 * tcmoney is numeric; the other five fields are kept as strings.
 */
package com.allavio.epetspreadhelper.entity;

public class EntityConsumptionRecords extends BasicEntity{
	private String dgmoney;
	private String gettime;
	private String mobilphone;
	private String jiesuan;
	private double tcmoney;
	private String stats;
	public String getDgmoney() {
		return dgmoney;
	}
	public void setDgmoney(String dgmoney) {
		this.dgmoney = dgmoney;
	}
	public String getGettime() {
		return gettime;
	}
	public void setGettime(String gettime) {
		this.gettime = gettime;
	}
	public String getMobilphone() {
		return mobilphone;
	}
	public void setMobilphone(String mobilphone) {
		this.mobilphone = mobilphone;
	}
	public double getTcmoney() {
		return tcmoney;
	}
	public void setTcmoney(double tcmoney) {
		this.tcmoney = tcmoney;
	}
	public String getStats() {
		return stats;
	}
	public void setStats(String stats) {
		this.stats = stats;
	}
	public String getJiesuan() {
		return jiesuan;
	}
	public void setJiesuan(String jiesuan) {
		this.jiesuan = jiesuan;
	}
		
}
