/*
 * Mutable doctor profile filled from JSON by matching field names, with a getter and setter for
 * each field. Money is a float and the two totals are ints; nothing here checks or derives any of
 * them.
 */
package com.pribefen.doctor.common.bean;

/**
 * 医生信息（doctor-app/doctorInfo），JSON 字段名即属性名
 */
public class DoctorInfo extends EntityBean {

    private int did;
    private String name;//登录名（手机号）
    private String nick;//显示名称
    private float money;
    private String hospital;
    private String department;
    private String professionalTitle;
    private int age;
    /**
     * false covers every case that is not male, including a missing JSON key, since a boolean
     * defaults to false.
     */
    private boolean sex;//true 男
    /**
     * attentionTotal and analysisTotal are stored as sent; nothing here keeps them in step with
     * any list.
     */
    private int attentionTotal;
    private int analysisTotal;

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getProfessionalTitle() {
        return professionalTitle;
    }

    public void setProfessionalTitle(String professionalTitle) {
        this.professionalTitle = professionalTitle;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isSex() {
        return sex;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public int getAttentionTotal() {
        return attentionTotal;
    }

    public void setAttentionTotal(int attentionTotal) {
        this.attentionTotal = attentionTotal;
    }

    public int getAnalysisTotal() {
        return analysisTotal;
    }

    public void setAnalysisTotal(int analysisTotal) {
        this.analysisTotal = analysisTotal;
    }

    /**
     * Leaves out department, age, sex and both totals; a null string field prints as 'null' inside
     * the quotes.
     */
    @Override
    public String toString() {
        return "DoctorInfo{did=" + did + ", name='" + name + "', nick='" + nick + "', hospital='" + hospital
                + "', professionalTitle='" + professionalTitle + "', money=" + money + '}';
    }
}
