/*
 * Feeds the two registration step fragments to a ViewPager: position 0 gives
 * AuthRegisterFragment1, any other position gives AuthRegisterFragment2, and the page count is
 * fixed at COUNT, which is 2.
 */
package com.norlevik.ixrerel.ui.auth.register

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import javax.inject.Inject

class AuthPagerAdapter @Inject constructor(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * A new fragment is built each time the adapter asks for one.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> AuthRegisterFragment1.newInstance()
        else -> AuthRegisterFragment2.newInstance()
    }

    override fun getCount() = COUNT

    companion object {
        val COUNT = 2
    }

}
