/*
 * A static screen for lost connectivity; status-bar layout and push-notification observing come
 * from ParentActivity, and it adds no logic of its own.
 */
package com.beldetix.enacqr.activities

import android.os.Bundle
import com.beldetix.enacqr.R

class NoConnectionActivity : ParentActivity() {

    //	Set up -------------------------------------------------------------------------------------

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_no_connection)
    }
}
