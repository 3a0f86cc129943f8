/*
 * Shows the subscription screen and drives its billing flow. onCreate relaunches any instance that
 * is not PrimeActivityNew as PrimeActivityNew and finishes; the PrimeActivityNew instance builds
 * the feature carousel, shows a cached yearly price, registers two broadcast receivers and creates
 * a BillingManager with this activity as listener. When billing setup finishes, either SKU details
 * or purchases are queried, and the responses update the price label, the cached price and the
 * purchase flags in LauncherPrefs. Tapping a plan starts a PurchaseRestoreTask and shows a loading
 * dialog that back or a 10 second timer dismisses.
 */
package com.p.ad.billing

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import app.billing.ActionReceiver
import app.billing.BillingListener
import app.billing.BillingManager
import app.billing.PrimeFeatureAdapter
import app.billing.PrimeItemDecoration
import app.billing.PrimeScrollListener
import app.billing.PurchaseQueryTask
import app.billing.PurchaseRestoreTask
import app.billing.SkuDetailsQueryTask
import app.launcher.UiUtils
import prefs.PrefsHelper
import app.util.CollectionUtils
import app.wallpaper.WallpaperUtils
import app.wallpaper2.AppEventReceiver
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.p_2
import com.android.billingclient.api.q_2
import com.android.billingclient.api.x_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.welrovan.plauncher.R
import com.p.launcher.setting.LauncherPrefs
import com.p.launcher.util.OsUtil
import com.umeng.analytics.MobclickAgent

open class PrimeActivity: AppCompatActivity(), BillingListener, View.OnClickListener, x_2, p_2 {
    /**
     * Registered in onCreate for "receiver_finish" and unregistered in onDestroy.
     */
    private val finishReceiver = ActionReceiver(this, 0)

    companion object {
        /**
         * No option flags.
         */
        private const val NO_FLAGS = 0

        // Targets PrimeActivityNew directly; NEW_TASK lets a non-activity context start it, and a
        // launch failure is only printed.
        @JvmStatic
        fun startPrimeActivity(context: Context) {
            try {
                context.startActivity(Intent().apply {
                    component = ComponentName(context, PrimeActivityNew::class.java)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Acts only on an OK response with a non-empty list, and only on the yearly subscription SKU
     * with a non-empty price while yearSubTextView exists. The price is cached and the label is
     * set on the UI thread, so a price of "$9.99" shows "Yearly plan: $9.99/year".
     */
    final override fun onSkuDetailsResponse(billingResult: BillingResult, list: ArrayList<*>) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && CollectionUtils.isNotEmpty(list)) {
            for (i in 0 until list.size) {
                val item = list[i] as SkuDetails?
                if (item != null && TextUtils.equals("p_launcher_subs_per_year", item.sku)
                    && yearSubTextView != null) {
                    if (!TextUtils.isEmpty(item.price)) {
                        WallpaperUtils.setYearSubPrice(
                            this,
                            item.price
                        )
                        runOnUiThread { yearSubTextView?.text = "Yearly plan: " + item.price + "/year" }
                    }
                }
            }
        }

    }

    /**
     * Reads the price from the first pricing phase of the first offer of the yearly product; a
     * product with no offers or no phases is skipped. Each element is cast to non-null
     * ProductDetails.
     */
    final override fun onProductDetailsResponse(billingResult: BillingResult, list: ArrayList<*>) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && CollectionUtils.isNotEmpty(list)) {
            for (i in list.indices) {
                val productDetails = list[i] as ProductDetails
                if (TextUtils.equals("p_launcher_subs_per_year", productDetails.productId)) {
                    val offers = productDetails.subscriptionOfferDetails
                    if (CollectionUtils.isNotEmpty(offers)
                        && offers!![0].pricingPhases.pricingPhaseList.size > 0) {
                        val price = offers[0].pricingPhases.pricingPhaseList[0].formattedPrice
                        runOnUiThread { yearSubTextView?.text = "Yearly plan: $price/year" }
                        WallpaperUtils.setYearSubPrice(this, price)
                    }
                }
            }
        }
    }

    /**
     * 取消弹窗
     */
    fun dismissLoadingDialog(): Boolean {
        // Returns true only when a showing dialog was dismissed, which lets onBackPressed consume
        // the back press; a finishing or destroyed activity leaves the dialog alone.
        if (isFinishing) {
            return false
        }
        if (isDestroyed) {
            return false
        }
        val dialog = loadingDialog
        if (dialog != null && dialog.isShowing ?: false) {
            dialog.dismiss()
            // Cleared so a second call returns false.
            loadingDialog = null
            return true
        }
        return false
    }


    // Variable to handle Android billing
    var billingManager: BillingManager? = null
    // Views

    var oneTimeBuyContainer: View? = null
    var yearSubContainer: View? = null
    var yearSubTextView: TextView? = null

    private var loadingDialog: AlertDialog? = null
    private var purchaseFailReceiver: AppEventReceiver? = null

    // BillingListener
    final override fun onBillingClientSetupFinished() {
        // The branch depends on the feature check: a non-OK result queries details for the yearly
        // SKU, and an OK result queries purchases for the one-time key and the yearly
        // subscription. In each branch a manager that is not ready receives the task through
        // startConnection; otherwise the task runs at once.
        val manager = billingManager!!
        manager.billingClient.isFeatureSupported("fff")
        if (manager.billingClient.isFeatureSupported("fff").responseCode != BillingClient.BillingResponseCode.OK) {
            val task: SkuDetailsQueryTask
            if (!manager.ready) {
                val skuIdList = ArrayList<String>()
                skuIdList.add("p_launcher_subs_per_year")
                task = SkuDetailsQueryTask(manager, skuIdList, this)
                manager.startConnection(task)
                return
            }

            val skuIdList = ArrayList<String>()
            skuIdList.add("p_launcher_subs_per_year")
            task = SkuDetailsQueryTask(manager, skuIdList, this)
            task.run()
            return
        }

        val subsSkuIdList = ArrayList<String>()
        subsSkuIdList.add("p_launcher_subs_per_year")
        val inAppSkuIdList = ArrayList<String>()
        inAppSkuIdList.add("oreo_p_prime_key")

        if (!manager.ready) {
            val queryTask = PurchaseQueryTask(manager, inAppSkuIdList, this, subsSkuIdList)
            manager.startConnection(queryTask)

            return
        }

        val queryTask = PurchaseQueryTask(manager, inAppSkuIdList, this, subsSkuIdList)
        queryTask.run()

    }

    /**
     * For either plan, a prime user only gets a toast, and the method returns before any dialog;
     * otherwise a PurchaseRestoreTask for that product and type runs now or after the connection
     * is made.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.one_time_buy_container -> {
                if (OsUtil.isPrimeUser(this)) {
                    Toast.makeText(this, R.string.prime_user, Toast.LENGTH_LONG).show()
                    return
                }
                val manager = billingManager!!
                val restoreTask = PurchaseRestoreTask(
                    manager,
                    "oreo_p_prime_key",
                    BillingClient.ProductType.INAPP
                )

                if (!manager.ready) {
                    manager.startConnection(restoreTask)
                } else {
                    restoreTask.run()
                }

            }
            R.id.year_sub_container -> {
                if (OsUtil.isPrimeUser(this)) {
                    Toast.makeText(this, R.string.prime_user, Toast.LENGTH_LONG).show()
                    return
                }
                val manager = billingManager!!
                val restoreTask = PurchaseRestoreTask(
                    manager,
                    "p_launcher_subs_per_year",
                    BillingClient.ProductType.SUBS
                )

                if (!manager.ready) {
                    manager.startConnection(restoreTask)
                } else {
                    restoreTask.run()
                }
            }
        }

        // 显示弹窗
        val builder =
            MaterialAlertDialogBuilder(this, R.style.Theme_Material3_Light_Dialog_Alert)
        // The loading dialog is shown after every click that reaches here, whether the restore
        // task ran at once or waits for the connection.
        builder.setView(R.layout.prime_loading_dialog)
        builder.setBackground(ColorDrawable(Color.TRANSPARENT))
        loadingDialog = builder.show()
        // With outside taps ignored, only a back press or the timer below closes it.
        loadingDialog?.setCanceledOnTouchOutside(false)
        val win = loadingDialog!!.window
        if (win != null) {
            val lp = win.attributes
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            win.attributes = lp
            win.setDimAmount(0.3f)
            win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Posted on yearSubTextView so the dialog closes after 10 000 ms at most;
        // dismissLoadingDialog does nothing if it is already closed or the activity is finishing.
        yearSubTextView!!.postDelayed({ dismissLoadingDialog() }, 10_000)

    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // startPrimeActivity already targets PrimeActivityNew, so this branch handles any other
        // launch of PrimeActivity; the early return skips receiver and billing setup, leaving
        // billingManager and purchaseFailReceiver null.
        if (this !is PrimeActivityNew) {
            // 替换原来的页面
            try {
                startActivity(
                    Intent().apply {
                        component = ComponentName(this@PrimeActivity, PrimeActivityNew::class.java)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    })
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            finish()
            return
        }

        // 替换原来的页面 end

        (this as PrimeActivityNew).binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_prime_s20)
        // The cast above cannot fail because any other class has returned by this point; one more
        // layout pass is requested 100 ms after the content view is set.
        binding.root.postDelayed( { binding.root.requestLayout() },100)
        binding.recyclerView.addItemDecoration(PrimeItemDecoration(this))
        // The snap helper settles the horizontal feature list on one page at a time.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerView)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = PrimeFeatureAdapter(this)

        binding.recyclerView.addOnScrollListener(PrimeScrollListener(snapHelper, this, layoutManager))


        UiUtils.setInsetsPadding(binding.root, true)

        UiUtils.applyCutoutMode(window)
        UiUtils.hideSystemUi(window)
        val iFilter = IntentFilter()
        iFilter.addAction("receiver_finish")
        try {
            // Registered as not exported, so other apps cannot deliver to it; a registration
            // failure is ignored, and the unregister in onDestroy tolerates that.
            ContextCompat.registerReceiver(this, finishReceiver, iFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        } catch (ignore: Exception) {
        }

        window.setBackgroundDrawable(null)



        oneTimeBuyContainer = findViewById(R.id.one_time_buy_container)
        yearSubContainer = findViewById(R.id.year_sub_container)
        yearSubTextView = findViewById(R.id.year_sub_textview)
        yearSubTextView!!.isSelected = true

        var yearSubPrice = ""
        // If the read throws, the key is removed and yearSubPrice stays empty.
        try {
            yearSubPrice = PrefsHelper.getInstance(this)
                .getString(PrefsHelper.getPrefsName(this), "pref_year_sub_price", "")
        } catch (e: Exception) {
            PrefsHelper.getInstance(this).remove(PrefsHelper.getPrefsName(this), "pref_year_sub_price")
        }
        // An empty cached price leaves the label's layout text until a details response supplies a
        // price.
        if (!TextUtils.isEmpty(yearSubPrice)) {
            yearSubTextView?.text =
                "Yearly plan: $yearSubPrice" + "/year"


        }

        findViewById<View>(R.id.close)?.setOnClickListener { finish() }

        oneTimeBuyContainer!!.setOnClickListener(this)
        yearSubContainer!!.setOnClickListener(this)


        // This activity is the listener, and its onBillingClientSetupFinished starts the queries.
        billingManager = BillingManager(this, this)

        purchaseFailReceiver = AppEventReceiver(this, 1)
        ContextCompat.registerReceiver(
            this,
            purchaseFailReceiver,
            IntentFilter("com.welrovan.plauncher.SEND_PURCHASE_FAIL_INTENT"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * The loop stops at the first item whose a() contains any of the three subscription IDs,
     * setting both flags; an item matching the one-time key sets isPurchased and stores
     * is_purchased as true. is_sub_user is written on every call, so a null list or one without
     * subscriptions stores false, while is_purchased is never reset here.
     */
    final override fun onPurchasesUpdated(purchaseList: MutableList<*>?) {

        var isPurchased = false
        var isSubUser = false
        if (purchaseList != null) {
            for (i in purchaseList.indices) {
                val data: q_2 = purchaseList[i] as q_2
                if (data.a().contains("p_launcher_subs_per_month")
                    || data.a().contains("p_launcher_subs_per_half_year")
                    || data.a().contains("p_launcher_subs_per_year")
                ) {
                    isPurchased = true
                    isSubUser = true
                    break
                } else if (data.a().contains("oreo_p_prime_key")) {
                    isPurchased = true
                    LauncherPrefs.putBoolean(this, "is_purchased", true)
                }
            }
        }
        if (isPurchased) {
            Toast.makeText(this, R.string.prime_user, Toast.LENGTH_LONG).show()
        }
        LauncherPrefs.putBoolean(this, "is_sub_user", isSubUser)
    }

    final override fun onBackPressed() {
        // A back press that closes the loading dialog does not leave the screen.
        if (dismissLoadingDialog()) {
            return
        }
        super.onBackPressed()
    }

    final override fun onDestroy() {
        super.onDestroy()

        // An instance that returned early from onCreate never registered this receiver, so the
        // exception from unregistering is swallowed.
        try {
            unregisterReceiver(finishReceiver)
        } catch (ignore: Exception) {
        }

        val manager = billingManager
        // Null for that early-returning instance; otherwise the billing connection is closed here.
        manager?.endConnection()

        purchaseFailReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (ignore: Exception) {
            }
        }

    }

    final override fun onPause() {
        super.onPause()
        // Umeng analytics session tracking is paired between onPause and onResume.
        com.umeng.analytics.MobclickAgent.onPause(this)
    }

    final override fun onResume() {
        super.onResume()
        com.umeng.analytics.MobclickAgent.onResume(this)
    }

}
