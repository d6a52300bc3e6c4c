/*
 * Data holder for one cooperating business record: a name, add and install times, a system string,
 * an integer valid field and a numeric tcMoney. It only stores what the setters are given. No base
 * class hooks are overridden, so JSON parsing has to happen outside it and isEmpty still returns
 * true.
 */
package com.allavio.epetspreadhelper.entity;

/**
 *合作商家业务实体
 */
public class EntityCoopBusExtend extends BasicEntity {
    private String truename;
    private String addtime;
    private String install_time;
    private String system;
    /**
     * A plain int with no range check; it is 0 until set.
     */
    private int valid;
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

    public String getInstall_time() {
        return install_time;
    }

    public void setInstall_time(String install_time) {
        this.install_time = install_time;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public double getTcMoney() {
        return tcMoney;
    }

    public void setTcMoney(double tcMoney) {
        this.tcMoney = tcMoney;
    }
}
