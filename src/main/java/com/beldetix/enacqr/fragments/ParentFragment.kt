/*
 * Ties the ZS base fragment to this app's ParentActivity by casting its host, and returns 0 as the
 * subcontent wrapper.
 */
package com.beldetix.enacqr.fragments

import com.beldetix.enacqr.activities.ParentActivity
import com.beldetix.zs.fragments.ZSParentFragment

class ParentFragment: ZSParentFragment()
{
    override fun getParentActivity(): ParentActivity = activity as ParentActivity

    override val fragmentSubcontentWrapper: Int
        get() = 0
}
