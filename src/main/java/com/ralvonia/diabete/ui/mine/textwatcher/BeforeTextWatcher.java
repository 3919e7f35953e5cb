/*
 * Gives TextWatcher empty beforeTextChanged and onTextChanged bodies, so a subclass only has to
 * implement afterTextChanged, the one callback that does any work.
 */
package com.ralvonia.diabete.ui.mine.textwatcher;

import android.text.TextWatcher;

/**
 * 只关心输入完成后的内容：beforeTextChanged、onTextChanged 空实现，子类只需实现 afterTextChanged
 */
public abstract class BeforeTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
