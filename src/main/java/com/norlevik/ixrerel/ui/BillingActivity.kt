/*
 * Shows the subscription choices that BillingManager holds, with each plan's price and a per-month
 * equivalent, and lets the user pick one and start a Play Billing purchase for it. The three SKU
 * fields are filled in onCreate before a default choice is set, so the observable selection can
 * match its old and new values against them and move the radio check. The activity registers with
 * BillingManager between onStart and onStop, and closes when buySuccess is called.
 */
package com.norlevik.ixrerel.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.manager.BillingManager
import com.norlevik.ixrerel.utils.open
import kotlinx.android.synthetic.main.activity_billing.*
import kotlin.math.roundToInt
import kotlin.properties.Delegates

class BillingActivity : AppCompatActivity(), BillingManager.BillingManagerListener {

    var weeklySkuDetails: SkuDetails? = null
    var monthlySkuDetails: SkuDetails? = null
    var yearlySkuDetails: SkuDetails? = null
    /**
     * Unchecks the radio button of the previous choice and checks the new one, so the three
     * buttons behave as one group. Picking the same plan again unchecks it and then checks it once
     * more.
     */
    var selectedSkuDetails by Delegates.observable<SkuDetails?>(null) { _, oldValue, newValue ->
        if (oldValue == weeklySkuDetails) {
            rbWeekly.isChecked = false
        } else if (oldValue == monthlySkuDetails) {
            rbMonthly.isChecked = false
        } else if (oldValue == yearlySkuDetails) {
            rbYearly.isChecked = false
        }

        if (newValue == weeklySkuDetails) {
            rbWeekly.isChecked = true
        } else if (newValue == monthlySkuDetails) {
            rbMonthly.isChecked = true
        } else if (newValue == yearlySkuDetails) {
            rbYearly.isChecked = true
        }
    }

    companion object {
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, BillingActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_billing)

        // Only SKUs with the three known IDs are shown and stored; any other ID is ignored. If the
        // list is null, nothing is filled in.
        BillingManager.getSkuDetailsList()?.forEach {
            when (it.sku) {
                "premium_yearly" -> {
                    tvYearlyPrice.text = getString(R.string.yearlyPrice, it.price)

                    // The currency symbol sits at the end when the price starts with a digit
                    val currencySymbolStr = if (it.price.substring(0, 1).matches(Regex("[0-9]"))) {
                        it.price[it.price.length - 1]
                    } else {
                        it.price[0]
                    }

                    // Spreads the yearly price over 12 months and rounds to cents, e.g. 47,990,000
                    // micros gives 47.99 / 12 = 3.999, which becomes 400 / 100 = "4.0" plus the
                    // symbol.
                    val monthPriceStr = "${(it.priceAmountMicros.toFloat() / 1000000f / 12 * 100).roundToInt() / 100f} $currencySymbolStr"
                    tvYearlyPriceMonthly.text = getString(R.string.yearlyPriceMonthly, monthPriceStr)
                    yearlySkuDetails = it

                }
                "premium_hebdo" -> {
                    tvWeeklyPrice.text = getString(R.string.weeklyPrice, it.price)

                    // Example: "2,99 €" starts with a digit, so the last character '€' is used;
                    // "$2.99" gives '$'.
                    val currencySymbolStr = if (it.price.substring(0, 1).matches(Regex("[0-9]"))) {
                        it.price[it.price.length - 1]
                    } else {
                        it.price[0]
                    }

                    // Converts a weekly price to a monthly one using 52 weeks over 12 months, e.g.
                    // 2,990,000 micros gives 2.99 × 52 / 12 = 12.957, which rounds to 12.96.
                    val monthPriceStr = "${(it.priceAmountMicros.toFloat() / 1000000f * 52 / 12 * 100).roundToInt() / 100f} $currencySymbolStr"
                    tvWeeklyMonthlyPrice.text = getString(R.string.WeeklyPriceMonthly, monthPriceStr)

                    weeklySkuDetails = it
                }
                "premium_monthly" -> {
                    tvMonthlyPrice.text = getString(R.string.monthlyPrice, it.price)

                    val currencySymbolStr = if (it.price.substring(0, 1).matches(Regex("[0-9]"))) {
                        it.price[it.price.length - 1]
                    } else {
                        it.price[0]
                    }

                    // The monthly plan is already per month, so the micros are only scaled to
                    // units, with no rounding.
                    val monthPriceStr = "${it.priceAmountMicros.toFloat() / 1000000f} $currencySymbolStr"
                    tvMonthlyPriceMonthly.text = getString(R.string.monthlyPriceMonthly, monthPriceStr)
                    monthlySkuDetails = it
                }
            }
        }

        // Monthly is preselected only when that SKU was loaded.
        monthlySkuDetails?.let {
            selectedSkuDetails = it
        }

        // The row layout and its radio button both set the same selection, so tapping either one
        // moves the check.
        LlWeekly.setOnClickListener {
            selectedSkuDetails = weeklySkuDetails
        }
        LlMonthly.setOnClickListener {
            selectedSkuDetails = monthlySkuDetails
        }
        LlYearly.setOnClickListener {
            selectedSkuDetails = yearlySkuDetails
        }

        rbWeekly.setOnClickListener {
            selectedSkuDetails = weeklySkuDetails
        }
        rbMonthly.setOnClickListener {
            selectedSkuDetails = monthlySkuDetails
        }
        rbYearly.setOnClickListener {
            selectedSkuDetails = yearlySkuDetails
        }


        imgClose.setOnClickListener {
            finish()
        }

        CLValidate.setOnClickListener {
            val flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(selectedSkuDetails!!)
                .build()
            // Nothing is launched if BillingManager has no billing client.
            BillingManager.getBillingClient()?.launchBillingFlow(this, flowParams)
        }

        tvTerms.setOnClickListener {
            Uri.parse("https://www.company.example/terms-and-conditions-of-use-and-privacy-notice").open(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with onDetach in onStop, so the activity is registered with BillingManager only
        // while it is started.
        BillingManager.onAttach(this)
    }

    override fun onStop() {
        super.onStop()
        BillingManager.onDetach(this)
    }

    /**
     * Called through the BillingManagerListener interface after a purchase succeeds, and closes
     * the screen.
     */
    override fun buySuccess() {
        finish()
    }

}
