/*
 * Holds one Knowledge item together with a DividePage of Knowledge items; both stay null until
 * their setters run, and nothing links the two.
 */
package com.ralvonia.diabete.model;

public class RecoKnowledge
{
    private Knowledge recoEntity;
    private DividePage<Knowledge> recoList;

    public Knowledge getRecoEntity() {
        return recoEntity;
    }

    public void setRecoEntity(Knowledge recoEntity) {
        this.recoEntity = recoEntity;
    }

    public DividePage<Knowledge> getRecoList() {
        return recoList;
    }

    public void setRecoList(DividePage<Knowledge> recoList) {
        this.recoList = recoList;
    }
}
