/*
 * Lists patient records with their name and sex-age text, and in edit mode shows an edit icon on
 * each row. All rows share one click listener, and each icon carries its row position as a tag.
 * The listener turns that position into a PatientRecordCache of the record and hands it to the
 * EditClickListener given at construction.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.entity.PatientRecordCache;
import com.ralvonia.medicalinterrogation.net.model.PatientRecord;
import com.ralvonia.ui.widget.IconTextView;

public class ChoosePatientRecordAdapter extends BaseListViewAdapter<ChoosePatientRecordAdapter.ViewHolder, PatientRecord> {

    private boolean editMode;
    private OnEditClickListener editListener = new OnEditClickListener();
    private EditClickListener clickListener;

    public ChoosePatientRecordAdapter(Context context, EditClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mi_choose_patient_list_item;
    }

    @Override
    protected ViewHolder createViewHolder() {
        return newViewHolder();
    }

    protected ViewHolder newViewHolder() {
        return new ViewHolder();
    }

    public void switchEditMode(boolean editMode) {
        this.editMode = editMode;
        // Calls notifyDataSetChanged directly, unlike the base class helpers, so every visible row
        // rebinds and the icon visibility follows the new mode; call it on the UI thread.
        notifyDataSetChanged();
    }

    @Override
    protected void bindItem(ViewHolder viewHolder, PatientRecord patientRecord, int i) {
        bindPatientRecord(viewHolder, patientRecord, i);
    }

    protected void bindPatientRecord(ViewHolder viewHolder, PatientRecord record, int i) {
        viewHolder.choosePatientName.setText(record.getName());
        // The sex code is parsed to an Integer and mapped through Sex to its display text, which
        // is then placed with the age into the mi_sex_age format.
        viewHolder.choosePatientSexage.setText(String.format(context.getString(R.string.mi_sex_age),
                Sex.setBjValue(Integer.valueOf(record.getSex())).getStringValue(), record.getAge()));
        if (editMode) {
            viewHolder.icEdit.setVisibility(View.VISIBLE);
        } else {
            viewHolder.icEdit.setVisibility(View.GONE);
        }
        // The tag is reset on every bind because recycled rows move between positions.
        viewHolder.icEdit.setTag(i);
        viewHolder.icEdit.setOnClickListener(editListener);
    }

    private class OnEditClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Reads the position set during binding and looks it up in the current data list.
            int position = (Integer) view.getTag();
            PatientRecordCache patientRecordCache = new PatientRecordCache(datas.get(position));
            clickListener.onClick(patientRecordCache);
        }
    }

    static class ViewHolder {
        @BindView(R2.id.choose_patient_name)
        TextView choosePatientName;

        @BindView(R2.id.choose_patient_sexage)
        TextView choosePatientSexage;

        @BindView(R2.id.ic_edit)
        IconTextView icEdit;
    }

    public interface EditClickListener {
        void onClick(PatientRecordCache patientRecordCache);
    }
}
