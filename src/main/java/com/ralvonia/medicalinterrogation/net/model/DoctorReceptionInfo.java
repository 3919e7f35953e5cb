/*
 * Packs a reception schedule into three lists, of Code entries, of TitleRow entries and of plain
 * strings, and moves it across Android Parcels. DoctorInfo nests it this way. writeToParcel and
 * the Parcel constructor must keep the same list order. Each nested class repeats the pattern with
 * its own CREATOR, which createTypedArrayList uses to rebuild every element of a list. With the
 * no-argument constructor all three lists start null.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DoctorReceptionInfo implements Parcelable {

    /**
     * Elements are rebuilt through Code.CREATOR when read from a Parcel.
     */
    private List<Code> codes;
    private List<TitleRow> titleRow;
    private List<String> weekCol;

    public List<Code> getCodes() {
        return codes;
    }

    public void setCodes(List<Code> codes) {
        this.codes = codes;
    }

    public List<TitleRow> getTitleRow() {
        return titleRow;
    }

    public void setTitleRow(List<TitleRow> titleRow) {
        this.titleRow = titleRow;
    }

    public List<String> getWeekCol() {
        return weekCol;
    }

    public void setWeekCol(List<String> weekCol) {
        this.weekCol = weekCol;
    }

    public DoctorReceptionInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a length and then each element. A null list is written as a marker
        // that createTypedArrayList turns back into null, so a null list stays null rather than
        // becoming empty.
        dest.writeTypedList(codes);
        dest.writeTypedList(titleRow);
        dest.writeStringList(weekCol);
    }

    protected DoctorReceptionInfo(Parcel in) {
        // Reads in the same order writeToParcel writes: codes, then titleRow, then weekCol.
        this.codes = in.createTypedArrayList(Code.CREATOR);
        this.titleRow = in.createTypedArrayList(TitleRow.CREATOR);
        // createStringArrayList returns a fresh ArrayList, so the restored list can be modified
        // even if the original list could not.
        this.weekCol = in.createStringArrayList();
    }

    public static final Creator<DoctorReceptionInfo> CREATOR = new Creator<DoctorReceptionInfo>() {
        @Override
        public DoctorReceptionInfo createFromParcel(Parcel source) {
            return new DoctorReceptionInfo(source);
        }

        @Override
        public DoctorReceptionInfo[] newArray(int size) {
            return new DoctorReceptionInfo[size];
        }
    };

    public static class TitleRow implements Parcelable {

        private String timeScopeStr;
        private String titleName;

        /**
         * Fills both strings directly; the no-argument constructor below leaves them null until
         * the setters are called.
         */
        public TitleRow(String timeScopeStr, String titleName) {
            this.timeScopeStr = timeScopeStr;
            this.titleName = titleName;
        }

        public TitleRow() {
        }

        public String getTimeScopeStr() {
            return timeScopeStr;
        }

        public void setTimeScopeStr(String timeScopeStr) {
            this.timeScopeStr = timeScopeStr;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // timeScopeStr goes first and titleName second; the Parcel constructor reads them back
            // in that order.
            dest.writeString(this.timeScopeStr);
            dest.writeString(this.titleName);
        }

        protected TitleRow(Parcel in) {
            this.timeScopeStr = in.readString();
            this.titleName = in.readString();
        }

        public static final Creator<TitleRow> CREATOR = new Creator<TitleRow>() {
            @Override
            public TitleRow createFromParcel(Parcel source) {
                return new TitleRow(source);
            }

            @Override
            public TitleRow[] newArray(int size) {
                return new TitleRow[size];
            }
        };
    }

    public static class Code implements Parcelable {

        private boolean checked;
        private int code;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public Code() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // checked is sent as one byte, 1 or 0; the Parcel constructor treats any nonzero byte
            // as true.
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
            dest.writeInt(this.code);
        }

        /**
         * Mirrors writeToParcel: the byte for checked first, then the int code.
         */
        protected Code(Parcel in) {
            this.checked = in.readByte() != 0;
            this.code = in.readInt();
        }

        public static final Creator<Code> CREATOR = new Creator<Code>() {
            @Override
            public Code createFromParcel(Parcel source) {
                return new Code(source);
            }

            @Override
            public Code[] newArray(int size) {
                return new Code[size];
            }
        };
    }
}
