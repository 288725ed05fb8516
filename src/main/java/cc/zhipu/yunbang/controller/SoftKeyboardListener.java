/*
 * Callback pair a caller implements to hear when the soft keyboard hides or shows.
 */
package cc.zhipu.yunbang.controller;

public interface SoftKeyboardListener {
    void onSoftKeyboardHide();

    void onSoftKeyboardShow();
}
