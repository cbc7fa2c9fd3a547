/*
 * Offers a static helper that shows a message in a long-duration Material snackbar attached to a
 * view.
 */
package com.braviria.timer.homepage.constants

import android.view.View
import com.google.android.material.snackbar.Snackbar

class ConstantMethods {
    companion object {
        /**
         * JvmStatic lets Java code call ConstantMethods.showSnackBar directly, without going
         * through Companion.
         */
        @JvmStatic
        fun showSnackBar(message: String, view: View) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                .show()
        }


    }




}
