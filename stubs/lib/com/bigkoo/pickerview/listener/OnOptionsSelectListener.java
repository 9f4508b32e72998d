// Replacement of the Android-PickerView library (listener.OnOptionsSelectListener), written from the app's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Told the chosen index of each option column when the picker is confirmed.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
