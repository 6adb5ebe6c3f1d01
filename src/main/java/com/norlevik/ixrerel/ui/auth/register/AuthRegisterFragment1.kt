/*
 * Binds the first registration step to the credentials model owned by the host
 * AuthRegisterActivity and wires two clicks: one asks the host to advance to the next step, the
 * other opens the terms page in an outside viewer.
 */
package com.norlevik.ixrerel.ui.auth.register

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.databinding.FragmentAuthRegister1Binding
import com.norlevik.ixrerel.utils.open
import com.prilemex.presentation.lib.BaseMvvmFragment

class AuthRegisterFragment1 : BaseMvvmFragment<FragmentAuthRegister1Binding>() {
    override val layoutId = R.layout.fragment_auth_register_1

    companion object {
        fun newInstance(): AuthRegisterFragment1 {
            return AuthRegisterFragment1().apply {
                arguments = Bundle().apply {

                }
            }
        }
    }

    override fun onViewCreated(binding: FragmentAuthRegister1Binding) {
        binding.apply {
            // The host must be AuthRegisterActivity, or the casts here and in the next-step
            // handler throw ClassCastException; the fragment reuses the activity's model instead
            // of creating its own.
            credentialsModel = (activity as AuthRegisterActivity).credentialsModel
            handler = object : View.OnClickListener {
                override fun onClick(v: View) {
                    (activity as AuthRegisterActivity).next()
                }
            }

            cguClick = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Uri.parse("https://www.vendor.example/cgu")
                            .open(activity!!)
                }
            }
        }
    }
}
