/*
 * Data holder for one employee's extension figures: a name, an add time, three app-user counts and
 * a numeric tcMoney, all set and read through accessors with no checks. Like the other entities
 * here, it leaves the base class hooks untouched, so isEmpty returns true and FormatByJSON does
 * nothing.
 */
package com.allavio.epetspreadhelper.entity;

/**
 *员工拓展费用实体
 */
public class EntityEmployeeExtend extends BasicEntity {
    private String truename;
    private String addtime;
    private int appTotalNum;     // appuser总数量
    private int appMothNum;                // 月预计新增
    private int appyxnum;                  // 有效主账户
    /**
     * The only non-integer figure; the three counts above are ints and stay at 0 when never set.
     */
    private double tcMoney;

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getAppTotalNum() {
        return appTotalNum;
    }

    public void setAppTotalNum(int appTotalNum) {
        this.appTotalNum = appTotalNum;
    }

    public int getAppMothNum() {
        return appMothNum;
    }

    public void setAppMothNum(int appMothNum) {
        this.appMothNum = appMothNum;
    }

    public int getAppyxnum() {
        return appyxnum;
    }

    public void setAppyxnum(int appyxnum) {
        this.appyxnum = appyxnum;
    }

    public double getTcMoney() {
        return tcMoney;
    }

    public void setTcMoney(double tcMoney) {
        this.tcMoney = tcMoney;
    }
}
