/*
 * Checks that GHomeExtension.GetProducts turns the product config into the engine's product list.
 * Type-1 entries are dropped, and the rest are sorted by price ascending and mapped to id, title
 * and description (both the item name) and price.
 */
package extension.ShengQu;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Servers;

@RunWith(RobolectricTestRunner.class)
public class GetProductsTest {
    @Rule
    public final Servers servers = new Servers();

    /**
     * One product entry as the config service sends it.
     */
    private static String product(int type, String code, String money) {
        return "{\"type\":" + type + ",\"product_code\":\"" + code + "\",\"item_name\":\"" + code + " name\",\"money\":\"" + money + "\"}";
    }

    /**
     * One item as the engine is expected to receive it.
     */
    private static String item(String code, String money) {
        return "{\"id\":\"" + code + "\",\"title\":\"" + code + " name\",\"description\":\"" + code + " name\",\"price\":\"" + money + "\"}";
    }

    @Test
    public void singlePurchasesReachTheEngineSortedByPrice() {
        servers.ok("/v1/config/product", "{\"message\":[" + product(0, "p30", "30.00") + "," + product(1, "monthly", "1.00") + ","
                + product(2, "p6", "6.00") + "," + product(0, "p12", "12.00") + "]}");
        Servers.startGame();
        GHomeExtension.GetProducts("");
        Servers.until(() -> !Servers.engine().isEmpty());
        // p30, p12 (type 0) and p6 (type 2) come out as 6, 12, 30; the type-1 monthly entry is
        // gone.
        assertEquals("clientControlEvent(1, 0, [" + item("p6", "6.00") + "," + item("p12", "12.00") + "," + item("p30", "30.00") + "], )",
                Servers.engine().get(0));
    }
}
