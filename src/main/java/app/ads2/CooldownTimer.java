/*
 * Counts down the cooldown after a dismissal; only onFinish acts, clearing
 * AppOpenAdManager.isCoolingDown so that showAd may show again.
 */
package app.ads2;

import android.os.CountDownTimer;

public final class CooldownTimer extends CountDownTimer {

    public CooldownTimer(long durationMs, long intervalMs) {
        super(durationMs, intervalMs);
    }

    @Override
    public void onTick(long untilTimeMs) {

        long secondsRemaining = untilTimeMs / 1000;
    }

    @Override
    public void onFinish() {
        AppOpenAdManager.isCoolingDown = false;
    }
}
