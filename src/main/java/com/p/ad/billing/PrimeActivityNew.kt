/*
 * Concrete subscription screen that PrimeActivity relaunches into; it holds the data binding that
 * PrimeActivity.onCreate assigns, plus the feature icons and titles.
 */
package com.p.ad.billing

import com.welrovan.plauncher.R
import com.p.launcher.databinding.ActivityPrimeS20Binding

class PrimeActivityNew : PrimeActivity() {

    companion object {
        /**
         * No option flags.
         */
        private const val NO_FLAGS2 = 0
    }

    lateinit var binding: ActivityPrimeS20Binding

    /**
     * Parallel to featureTitles: both hold seven entries, so index i pairs an icon with its title.
     */
    @JvmField
    val featureIcons = arrayOf(
        R.drawable.prime_feature_1,
        R.drawable.prime_feature_2,
        R.drawable.prime_feature_3,
        R.drawable.prime_feature_4,
        R.drawable.prime_feature_5,
        R.drawable.prime_feature_6,
        R.drawable.prime_feature_7
    )

    @JvmField
    val featureTitles = arrayOf(
        "Ad-Free",
        "Amazing theme",
        "Security & privacy",
        "Handy gestures",
        "Unread counter",
        "Color mode",
        "Dock background",
    )

}
