/*
 * Checks that getPriceAmount writes price_amount_micros as units with six decimals, so 5000 gives
 * "0.005000", and that a JSON without that field makes the SkuDetails constructor throw
 * NumberFormatException.
 */
package klb.android.GameEngine.billing.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class SkuDetailsTest {

    @Test
    public void microsBecomeSixDecimals() throws Exception {
        assertEquals("1.990000", micros("1990000"));
        assertEquals("0.990000", micros("990000"));
        assertEquals("0.005000", micros("5000"));
        assertThrows(NumberFormatException.class, () -> new SkuDetails("{\"productId\":\"gems\"}"));
    }

    private static String micros(String amount) throws Exception {
        return new SkuDetails("{\"price_amount_micros\":\"" + amount + "\"}").getPriceAmount();
    }
}
