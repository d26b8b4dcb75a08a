/*
 * Inherits all behaviour of the new-access result screen without overriding anything.
 */
package com.beldetix.enacqr.ui.main.centers

import com.beldetix.enacqr.ui.main.new_access.NewAccessResultFragment

class CheckUserAccessResultFragment : NewAccessResultFragment()
