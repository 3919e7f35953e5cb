/*
 * Bottom-anchored, cancelable dialog offering two choices, taking a photo or picking one from the
 * gallery. Clicks on the two rows are routed through onClick to the abstract takePhoto and
 * selectPic, which subclasses implement and which receive the dialog itself so they can dismiss
 * it.
 */
package com.jk.imlib.ui.view.dialog.doctor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import com.norletia.im.R;
import com.ralvonia.ui.window.BaseDialog;

public abstract class TakePhotoDialog extends BaseDialog implements View.OnClickListener {

    protected TakePhotoDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    protected int getLayoutId(){
        return R.layout.dialog_take_photo;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCancelable(true);
        setWindowGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);


        findViewById(R.id.takePhotoTV).setOnClickListener(this);
        findViewById(R.id.selectPicTV).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any other clicked view id falls through with no action.
        int id = view.getId();
        if(id == R.id.takePhotoTV){
            takePhoto(this,view);
        }else if(id == R.id.selectPicTV){
            selectPic(this,view);
        }
    }

    public abstract void selectPic(Dialog dialog, View view) ;

    public abstract void takePhoto(Dialog dialog, View view) ;
}
