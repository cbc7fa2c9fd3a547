package com.braviria.timer.homepage.constants

import android.annotation.SuppressLint
import android.view.View
import com.google.android.material.snackbar.Snackbar

class ConstantMethods {
    companion object {
        /**
         * JvmStatic lets Java callers write ConstantMethods.showSnackBar without naming Companion.
         */
        @JvmStatic
        @SuppressLint("WrongConstant")
        fun showSnackBar(message: String, view: View) {
            // 0 is Snackbar.LENGTH_LONG
            Snackbar.make(view, message, 0)
                .show();
        }


    }




}
