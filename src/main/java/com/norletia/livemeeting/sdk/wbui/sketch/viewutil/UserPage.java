/*
 * A list of ABCRecordPage20 pages plus an index and refresh flag. Page lookup and clearing both
 * accept a null list.
 */
package com.norletia.livemeeting.sdk.wbui.sketch.viewutil;

import java.util.ArrayList;

public class UserPage {

    private int index;

    private boolean refresh;
    private ArrayList<ABCRecordPage20> _pages = new ArrayList<ABCRecordPage20>();

    public void setPages(ArrayList<ABCRecordPage20> _pages) {
        this._pages = _pages;
    }

    public ArrayList<ABCRecordPage20> getPages() {
        return _pages;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns null when the list is null or id is past the end; a negative id passes this check
     * and ArrayList.get throws.
     */
    public ABCRecordPage20 getPage(int id){

        if( _pages == null || _pages.size()<= id)
            return null;
        ABCRecordPage20 p20  =  _pages.get(id);

        return p20;
    }
    public void clearAll(){
        if(_pages ==null) return;
        for (ABCRecordPage20 p : this._pages) {
            p.clear();
        }
    }


}
