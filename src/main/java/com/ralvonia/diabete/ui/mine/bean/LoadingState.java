/*
 * Lists four loading outcomes, NONET, FAIL, DISMISS and EMPTY, with no extra data.
 */
package com.ralvonia.diabete.ui.mine.bean;

public enum LoadingState {
    NONET, FAIL, DISMISS, EMPTY
}
