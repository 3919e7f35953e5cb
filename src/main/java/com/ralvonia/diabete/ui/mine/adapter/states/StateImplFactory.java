/*
 * Maps a HealthRecord.RecordType to the renderer that draws rows of that type. Each renderer is
 * built on the first request for its type and cached in a field, so later calls on the same
 * factory return the same instance. Separate factory objects keep separate caches.
 */
package com.ralvonia.diabete.ui.mine.adapter.states;

import com.ralvonia.diabete.model.HealthRecord;

public class StateImplFactory {
    /**
     * Cache fields start null, and each is set at most once, by the matching case in getStateImpl.
     */
    private HbAlcStateImpl hbAlcState;
    private BloodGlucoseStateImpl bloodGlucoseState;
    private BloodPressureStateImpl bloodPressureState;
    private BmiStateImpl bmiState;
    private MedicineStateImpl medicineState;
    private PathologicalResultsStateImpl pathologicalResultsState;
    private SportStateImpl sportState;
    private PrescriptionStateImpl prescriptionState;
    private GroupTitleStateImpl groupTitleState;


    /**
     * Nine types are handled. Any other RecordType value reaches default and throws
     * IllegalArgumentException, and a null type fails in the switch itself with
     * NullPointerException.
     */
    public ITodayRecordState getStateImpl(HealthRecord.RecordType type) {
        switch (type) {
            case BLOOD_GLUCOSE:
                if (bloodGlucoseState == null) {
                    bloodGlucoseState = new BloodGlucoseStateImpl();
                }
                return bloodGlucoseState;
            case BLOOD_PRESSURE:
                if (bloodPressureState == null) {
                    bloodPressureState = new BloodPressureStateImpl();
                }
                return bloodPressureState;
            case BMI:
                if (bmiState == null) {
                    bmiState = new BmiStateImpl();
                }
                return bmiState;
            // HEMOGLOBIN maps to HbAlcStateImpl, whose ViewHolder the other renderers here also
            // reuse.
            case HEMOGLOBIN:
                if (hbAlcState == null) {
                    hbAlcState = new HbAlcStateImpl();
                }
                return hbAlcState;
            case MEDICINE:
                if (medicineState == null) {
                    medicineState = new MedicineStateImpl();
                }
                return medicineState;
            // CHECK_LIST is the type whose rows PathologicalResultsStateImpl draws; the case label
            // and the class name differ.
            case CHECK_LIST:
                if (pathologicalResultsState == null) {
                    pathologicalResultsState = new PathologicalResultsStateImpl();
                }
                return pathologicalResultsState;
            case SPORT:
                if (sportState == null) {
                    sportState = new SportStateImpl();
                }
                return sportState;
            case PRESCRIPTION:
                if (prescriptionState == null) {
                    prescriptionState = new PrescriptionStateImpl();
                }
                return prescriptionState;
            case GROUP_TITLE:
                if (groupTitleState == null){
                    groupTitleState = new GroupTitleStateImpl();
                }
                return groupTitleState;
            default:
                throw new IllegalArgumentException("Invalid type " + type);
        }
    }
}
