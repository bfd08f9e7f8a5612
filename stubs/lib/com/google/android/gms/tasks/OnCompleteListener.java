/*
 * Stand-in for the Google Play services task listener (not served by any registry).
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
