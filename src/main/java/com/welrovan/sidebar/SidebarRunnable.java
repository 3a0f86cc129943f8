/*
 * Runnable that dispatches on a type fixed at construction, with object cast to a different owner
 * for each type. Type 0 refreshes the cleaner's install adapter after SidebarHandler loads an
 * item. Type 1 sends purchase queries through a billing client. Type 2 reveals search results.
 * Type 3 replays a guide animation a limited number of times. Type 4 polls playback progress every
 * 300 ms. Any other type asks an ad listener to load again.
 */
package com.welrovan.sidebar;

import android.view.View;
import android.widget.BaseAdapter;

import app.ads2.AdManager;
import app.ads2.ListenerHolder;
import app.core.DecoderPool;
import app.core.ViewDelegate;
import guide.GuideAnimatorListener;
import particle.ParticleConfig;
import app.billing.BillingManager;

import com.android.billingclient.api.u_2;
import com.example.search.SearchActivity;
import com.tortadex.picmotion.PicMotionActivity;
import com.tortadex.views.PlayView;

public final class SidebarRunnable implements Runnable {
    public final int type;
    public final Object object;

    public SidebarRunnable(Object object, int type){
        this.type = type;
        this.object = object;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                CleanerActivity cleanerActivity = (CleanerActivity) ((SidebarHandler) object).activity;
                BaseAdapter installAdapter = cleanerActivity.mInstallAdapter;
                // The adapter may not exist yet, so the refresh is skipped then.
                if (installAdapter != null) {
                    installAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                BillingManager billingManager = (BillingManager) object;
                // Nothing is queried without a billing client.
                if (billingManager.billingClient != null) {
                    DecoderPool inappBuilder = new DecoderPool(1);
                    // Each request is built from its own DecoderPool, and only its source string
                    // differs.
                    inappBuilder.source = "inapp";
                    final u_2 purchasesParams = new u_2(inappBuilder);
                    billingManager.billingClient.e(purchasesParams, new ViewDelegate(this));

                    // The second request, with source "subs", is made only when the
                    // "subscriptions" check yields 0.
                    if (billingManager.billingClient.a("subscriptions").a == 0) {
                        DecoderPool subsBuilder = new DecoderPool(1);
                        subsBuilder.source = "subs";
                        final u_2 subPurchasesParams = new u_2(subsBuilder);
                        billingManager.billingClient.e(subPurchasesParams, new ViewDelegate(this));
                    }
                }
                break;
            case 2:
                SearchActivity searchActivity = (SearchActivity) object;

                searchActivity.binding.contentView.setVisibility(View.VISIBLE);
                searchActivity.binding.progressView.setVisibility(View.GONE);
                // The progress view is hidden and the content is shown before the show animator
                // starts.
                searchActivity.showAnimator.start();

                break;
            case 3:
                GuideAnimatorListener guideListener = (GuideAnimatorListener)object;
                // repeatCount counts the runs left: each run starts the set, if any, and takes one
                // off, so 2 gives two more starts and then the run stops at 0.
                if (guideListener.view.repeatCount != 0) {
                    if (guideListener.view.animatorSet != null) {
                        guideListener.view.animatorSet.start();
                    }
                    guideListener.view.repeatCount--;
                }
                break;
            case 4:
                PicMotionActivity picMotionActivity = (PicMotionActivity)object;

                PlayView playView = picMotionActivity.binding.playView;
                // The bar moves only in play state 1.
                if (playView.playState == 1) {
                    ParticleConfig config = picMotionActivity.binding.testSurfaceView.renderer.config;
                    float length = config.totalLength;

                    // The progress is kept 0.2 behind, scaled by the total length and clamped to
                    // 0..maxProgress; progress 0.7 with length 1000 gives 500.
                    playView.progress = Math.max(Math.min(playView.maxProgress, (int) (Math.max(0.0F, config.progress - 0.2F) * length)), 0);
                    playView.invalidate();
                }

                // The runnable posts itself again whatever the play state, so the polling goes on
                // for as long as it stays posted.
                picMotionActivity.handler.postDelayed(picMotionActivity.progressRunnable, 300L);
                break;
            default:
                ((ListenerHolder) object).listener.retryLoad(AdManager.application);
                break;
        }
    }
}
