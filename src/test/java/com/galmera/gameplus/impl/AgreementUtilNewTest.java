/*
 * Robolectric test of how AgreementUtilNew compares stored agreement versions with requested ones.
 */
package com.galmera.gameplus.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgreementUtilNewTest {

    @Test
    public void agreementNeedsUpdateUntilBothStoredVersionsAreAsNew() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertTrue(AgreementUtilNew.isAgreementNeedUpdate(activity, 1, 1));
        // After storing (2, 3), the pairs (2, 3) and (1, 2) need no update, while (3, 3) and (2,
        // 4) do, so one newer requested version is enough to require an update.
        AgreementUtilNew.updateAgreement(activity, 2, 3, "service", "privacy");
        assertFalse(AgreementUtilNew.isAgreementNeedUpdate(activity, 2, 3));
        assertFalse(AgreementUtilNew.isAgreementNeedUpdate(activity, 1, 2));
        assertTrue(AgreementUtilNew.isAgreementNeedUpdate(activity, 3, 3));
        assertTrue(AgreementUtilNew.isAgreementNeedUpdate(activity, 2, 4));
        // With a stored service version of 0, the pair (0, 3) is still expected to need an update.
        AgreementUtilNew.updateAgreement(activity, 0, 3, "service", "privacy");
        assertTrue(AgreementUtilNew.isAgreementNeedUpdate(activity, 0, 3));
    }
}
