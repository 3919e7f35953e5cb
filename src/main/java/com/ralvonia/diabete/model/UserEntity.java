/*
 * Holds one user's profile and diabetes-history record as String fields, including number-like
 * values such as age, height, weight and BMI, so no parsing or range check happens here. An
 * instance is filled either through the no-argument constructor plus setters, or through the
 * nested builder, which collects values and passes them all to the 31-argument constructor. Some
 * setters trim their input and others store it as given, while the constructor and builder never
 * trim. As a result, the same input can be stored differently depending on which path created the
 * object.
 */
package com.ralvonia.diabete.model;

public class UserEntity{
    /**
     * Public field that is also reachable through getId and setId; neither constructor nor the
     * builder sets it, so it stays null until setId is called or the field is written directly.
     */
    public String id;
    /**
     * Stored exactly as given by both the constructor and setHeadPortrait, with no trimming or
     * null check.
     */
    private String headPortrait;

    private String customerId;    //用户id

    private String name;    //姓名

    private String nickname;    //昵称

    private String birthday;    //生日

    private String age;    //年龄

    private String cityCode;    //城市编码

    private String cityName;    //城市名称

    private String sex;    //性别

    private String height;    //身高

    private String weight;    //体重

    private String bloodType;    //血型

    private String bmi;    //BMI

    private String phone;    //电话

    private String mobileDevice;    //手机型号

    /**
     * This field and the ones below it through drink have no unit, format or allowed-value rule in
     * this class; each is a free String that stays null until set.
     */
    private String identity;

    private String diabetesType;

    private String confirmedTime;

    private String diseaseAge;

    private String treatment;

    private String familyHistory;

    private String treatmentHospital;

    private String medicalPayWay;

    private String onsetSymptoms;

    private String complication;

    private String otherDiseases;

    private String physicalActivity;

    private String smok;

    private String drink;

    /**
     * Public like id, so it can be written without going through setProvinceCode.
     */
    public String provinceCode;
    private String provinceName;
    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    /**
     * Copies each argument into its field with no trimming or null check and leaves id unset. The
     * last two parameters are provinceName then provinceCode, the reverse of the field
     * declarations. Both are String, so swapping them at a call site still compiles and stores
     * each value in the other field; createUserEntity passes them in this order.
     */
    public UserEntity(String headPortrait, String customerId
            , String name, String nickname
            , String birthday, String age
            , String cityCode, String cityName
            , String sex, String height
            , String weight, String bloodType
            , String bmi, String phone
            , String mobileDevice, String identity
            , String diabetesType, String confirmedTime
            , String diseaseAge, String treatment
            , String familyHistory, String treatmentHospital
            , String medicalPayWay, String onsetSymptoms
            , String complication, String otherDiseases
            , String physicalActivity, String smok
            , String drink, String provinceName
            , String provinceCode) {
        this.headPortrait = headPortrait;
        this.customerId = customerId;
        this.name = name;
        this.nickname = nickname;
        this.birthday = birthday;
        this.age = age;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.sex = sex;
        this.height = height;
        this.weight = weight;
        this.bloodType = bloodType;
        this.bmi = bmi;
        this.phone = phone;
        this.mobileDevice = mobileDevice;
        this.identity = identity;
        this.diabetesType = diabetesType;
        this.confirmedTime = confirmedTime;
        this.diseaseAge = diseaseAge;
        this.treatment = treatment;
        this.familyHistory = familyHistory;
        this.treatmentHospital = treatmentHospital;
        this.medicalPayWay = medicalPayWay;
        this.onsetSymptoms = onsetSymptoms;
        this.complication = complication;
        this.otherDiseases = otherDiseases;
        this.physicalActivity = physicalActivity;
        this.smok = smok;
        this.drink = drink;
        this.provinceCode = provinceCode;
        this.provinceName = provinceName;
    }

    /**
     * Leaves every field null, id included; filling it through the setters below applies their
     * trimming rules, unlike the other constructor.
     */
    public UserEntity() {
    }

    public String getId() {
        return id;
    }

    /**
     * Stores the value unchanged; because the field is public, code can also bypass this setter.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Stores identity untrimmed, unlike setCustomerId or setName; the matching getter sits further
     * down with the diabetes fields.
     */
    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * Mutable collector for every UserEntity field except id. Each setter stores its argument
     * unchanged and returns this same builder so calls can chain, and any field never set stays
     * null. A builder can be reused: each createUserEntity call builds a new entity from whatever
     * values the builder holds at that moment.
     */
    public static class UserEntityBuilder {
        private String headPortrait;
        private String customerId;
        private String name;
        private String nickname;
        private String birthday;
        private String age;
        private String cityCode;
        private String cityName;
        private String sex;
        private String height;
        private String weight;
        private String bloodType;
        private String bmi ;
        private String phone;
        private String mobileDevice;
        private String identity;
        private String diabetesType;
        private String confirmedTime;
        private String diseaseAge;
        private String treatment;
        private String familyHistory;
        private String treatmentHospital;
        private String medicalPayWay;
        private String onsetSymptoms;
        private String complication;
        private String otherDiseases;
        private String physicalActivity;
        private String smok;
        private String drink;
        /**
         * provinceCode is declared before provinceName here, while the constructor takes
         * provinceName first; only createUserEntity has to respect the constructor's order.
         */
        private String provinceCode;
        private String provinceName;

        /**
         * Returns a fresh builder with all fields null on every call, so two callers never share
         * state through it.
         */
        public static UserEntityBuilder builder() {
            return new UserEntityBuilder();
        }

        public UserEntityBuilder setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
            return this;
        }

        public UserEntityBuilder setCustomerId(String customerId) {
            this.customerId = customerId;
            return this;
        }

        /**
         * Stores the name untrimmed even though UserEntity.setName trims; for example, setName("
         * ab ") here keeps the spaces, while UserEntity.setName(" ab ") stores "ab".
         */
        public UserEntityBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public UserEntityBuilder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public UserEntityBuilder setBirthday(String birthday) {
            this.birthday = birthday;
            return this;
        }

        public UserEntityBuilder setAge(String age) {
            this.age = age;
            return this;
        }

        public UserEntityBuilder setCityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public UserEntityBuilder setCityName(String cityName) {
            this.cityName = cityName;
            return this;
        }

        public UserEntityBuilder setSex(String sex) {
            this.sex = sex;
            return this;
        }

        public UserEntityBuilder setHeight(String height) {
            this.height = height;
            return this;
        }

        public UserEntityBuilder setWeight(String weight) {
            this.weight = weight;
            return this;
        }

        public UserEntityBuilder setBloodType(String bloodType) {
            this.bloodType = bloodType;
            return this;
        }

        public UserEntityBuilder setBmi(String bmi) {
            this.bmi = bmi;
            return this;
        }

        public UserEntityBuilder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public UserEntityBuilder setMobileDevice(String mobileDevice) {
            this.mobileDevice = mobileDevice;
            return this;
        }

        public UserEntityBuilder setIdentity(String identity) {
            this.identity = identity;
            return this;
        }

        public UserEntityBuilder setDiabetesType(String diabetesType) {
            this.diabetesType = diabetesType;
            return this;
        }

        public UserEntityBuilder setConfirmedTime(String confirmedTime) {
            this.confirmedTime = confirmedTime;
            return this;
        }

        public UserEntityBuilder setDiseaseAge(String diseaseAge) {
            this.diseaseAge = diseaseAge;
            return this;
        }

        public UserEntityBuilder setTreatment(String treatment) {
            this.treatment = treatment;
            return this;
        }

        public UserEntityBuilder setFamilyHistory(String familyHistory) {
            this.familyHistory = familyHistory;
            return this;
        }

        public UserEntityBuilder setTreatmentHospital(String treatmentHospital) {
            this.treatmentHospital = treatmentHospital;
            return this;
        }

        public UserEntityBuilder setMedicalPayWay(String medicalPayWay) {
            this.medicalPayWay = medicalPayWay;
            return this;
        }

        public UserEntityBuilder setOnsetSymptoms(String onsetSymptoms) {
            this.onsetSymptoms = onsetSymptoms;
            return this;
        }

        public UserEntityBuilder setComplication(String complication) {
            this.complication = complication;
            return this;
        }

        public UserEntityBuilder setOtherDiseases(String otherDiseases) {
            this.otherDiseases = otherDiseases;
            return this;
        }

        public UserEntityBuilder setPhysicalActivity(String physicalActivity) {
            this.physicalActivity = physicalActivity;
            return this;
        }

        public UserEntityBuilder setSmok(String smok) {
            this.smok = smok;
            return this;
        }

        public UserEntityBuilder setDrink(String drink) {
            this.drink = drink;
            return this;
        }

        public UserEntityBuilder setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
            return this;
        }

        public UserEntityBuilder setProvinceName(String provinceName) {
            this.provinceName = provinceName;
            return this;
        }

        /**
         * Passes the values by position to the 31-argument constructor, so this argument list must
         * follow that parameter list exactly; since every argument is a String, a misordering
         * compiles and silently swaps values. The result always has a null id. Strings are
         * immutable, so later builder calls do not change an entity that has already been created.
         */
        public UserEntity createUserEntity() {
            return new UserEntity(headPortrait, customerId, name, nickname, birthday, age, cityCode, cityName, sex, height, weight, bloodType, bmi, phone, mobileDevice, identity, diabetesType, confirmedTime, diseaseAge, treatment, familyHistory, treatmentHospital, medicalPayWay, onsetSymptoms, complication, otherDiseases, physicalActivity, smok, drink, provinceName, provinceCode);
        }
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        // Trims surrounding whitespace and keeps null as null instead of throwing; for example, "
        // 42 " is stored as "42" and "   " as an empty string.
        this.customerId = customerId == null ? null : customerId.trim();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Same rule as setCustomerId: null stays null, otherwise leading and trailing whitespace
        // is removed.
        this.name = name == null ? null : name.trim();
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        // Trimmed the same way as the name; an all-space nickname becomes an empty string, not
        // null.
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        // Stored as given with no date parsing, so its format is whatever the caller supplies.
        this.birthday = birthday;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        // Age is kept on its own and is never derived from birthday, so the two can disagree if
        // only one is updated.
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        // Height, weight and bmi are independent fields; changing height or weight leaves the
        // stored bmi untouched, because nothing here recomputes it.
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        // Trims like the name setters, so " A " is stored as "A".
        this.bloodType = bloodType == null ? null : bloodType.trim();
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        // No trimming or format check, so spaces or separators in the number are kept as they are.
        this.phone = phone;
    }

    public String getMobileDevice() {
        return mobileDevice;
    }

    public void setMobileDevice(String mobileDevice) {
        // Trimmed, with null preserved.
        this.mobileDevice = mobileDevice == null ? null : mobileDevice.trim();
    }

    public String getIdentity() {
        return identity;
    }

    public String getDiabetesType() {
        return diabetesType;
    }

    public void setDiabetesType(String diabetesType) {
        // Stored untrimmed, like the other diabetes-history fields that have no trimming setter.
        this.diabetesType = diabetesType;
    }

    public String getConfirmedTime() {
        return confirmedTime;
    }

    public void setConfirmedTime(String confirmedTime) {
        // Kept as a String and never parsed, so ordering or comparing these times is left to
        // callers.
        this.confirmedTime = confirmedTime;
    }

    public String getDiseaseAge() {
        return diseaseAge;
    }

    public void setDiseaseAge(String diseaseAge) {
        // Not derived from confirmedTime or age; each value is stored exactly as supplied.
        this.diseaseAge = diseaseAge;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public String getFamilyHistory() {
        return familyHistory;
    }

    public void setFamilyHistory(String familyHistory) {
        this.familyHistory = familyHistory;
    }

    public String getTreatmentHospital() {
        return treatmentHospital;
    }

    public void setTreatmentHospital(String treatmentHospital) {
        // Trimmed, with null preserved, like the other free-text history fields below.
        this.treatmentHospital = treatmentHospital == null ? null : treatmentHospital.trim();
    }

    public String getMedicalPayWay() {
        return medicalPayWay;
    }

    public void setMedicalPayWay(String medicalPayWay) {
        this.medicalPayWay = medicalPayWay;
    }

    public String getOnsetSymptoms() {
        return onsetSymptoms;
    }

    public void setOnsetSymptoms(String onsetSymptoms) {
        // Trims only the ends; whitespace inside a multi-symptom text is kept.
        this.onsetSymptoms = onsetSymptoms == null ? null : onsetSymptoms.trim();
    }

    public String getComplication() {
        return complication;
    }

    public void setComplication(String complication) {
        // Trimmed, with null preserved.
        this.complication = complication == null ? null : complication.trim();
    }

    public String getOtherDiseases() {
        return otherDiseases;
    }

    public void setOtherDiseases(String otherDiseases) {
        // Trimmed, with null preserved.
        this.otherDiseases = otherDiseases == null ? null : otherDiseases.trim();
    }

    public String getPhysicalActivity() {
        return physicalActivity;
    }

    public void setPhysicalActivity(String physicalActivity) {
        // Stored untrimmed, as are smok and drink below.
        this.physicalActivity = physicalActivity;
    }

    public String getSmok() {
        return smok;
    }

    public void setSmok(String smok) {
        // Stored as given; the field name is kept as declared and its getter and setter follow it.
        this.smok = smok;
    }

    public String getDrink() {
        return drink;
    }

    public void setDrink(String drink) {
        // Stored as given, with no trimming or value check.
        this.drink = drink;
    }

}
