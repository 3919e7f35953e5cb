package com.ralvonia.medicalinterrogation.database.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 医生搜索历史，id 越大越新
 */
@Entity
public class DepartmentDoctorSearchHistory {

    @Id
    private Long id;

    private String keyWord;

    @Generated(hash = 1563364117)
    public DepartmentDoctorSearchHistory(Long id, String keyWord) {
        this.id = id;
        this.keyWord = keyWord;
    }

    @Generated(hash = 883207911)
    public DepartmentDoctorSearchHistory() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyWord() {
        return this.keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
