/*
 * Payload of the latest-consultation endpoints: tip texts for patient and doctor, a remaining ask
 * count, an ask id and a status.
 */
package com.jk.imlib.net.entity;

public class LatestInterrogation {

    private String patientTip;
    private int remainAskTime;
    private String doctorTip;
    private int askId;
    /**
     * Boxed so an absent value stays null, unlike remainAskTime and askId, which read as 0 when
     * the server omits them.
     */
    private Integer conStatus;

    public String getDoctorTip() {
        return doctorTip;
    }

    public void setDoctorTip(String doctorTip) {
        this.doctorTip = doctorTip;
    }

    public String getPatientTip() {
        return patientTip;
    }

    public void setPatientTip(String patientTip) {
        this.patientTip = patientTip;
    }

    public int getRemainAskTime() {
        return remainAskTime;
    }

    public void setRemainAskTime(int remainAskTime) {
        this.remainAskTime = remainAskTime;
    }

    public int getAskId() {
        return askId;
    }

    public void setAskId(int askId) {
        this.askId = askId;
    }

    public Integer getConStatus() {
        return conStatus;
    }

    public void setConStatus(Integer conStatus) {
        this.conStatus = conStatus;
    }
}
