/*
 * Starts each page under Robolectric and checks what its lists show and what tapping a row opens.
 * Before every test, writeDatabase writes five lists to a temporary JSON file that
 * FirebaseDatabase.getInstance reads through the "firebase.database" property. It also installs a
 * Picasso singleton that logs every requested image uri into IMAGES. Tests compare rows and logged
 * images against expected(), which lays a prefix over KEY_ORDER. They drive billing by calling the
 * page's PurchasesUpdatedListener directly, after the billing client under test has answered.
 */
package com.dramevia.dev.netraacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Each page as Robolectric starts it, on a database whose lists have keys that mix numbers and words. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h2000dp")
public class AppTest {
    /** Firebase's key order of the keys "b", "10", "2", "01", "-1". */
    private static final List<String> KEY_ORDER = List.of("-1", "2", "10", "01", "b");
    /** Every image that Picasso was asked for, in order. */
    private static final List<String> IMAGES = new ArrayList<>();

    /**
     * Gives each test a new folder that is deleted afterwards, so each database file lasts for one
     * test only.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void writeDatabase() throws Exception {
        JSONObject database = new JSONObject();
        for (String list : List.of("Heroes", "Leadership", "Notes", "Polity", "PaidNotes")) {
            JSONObject items = new JSONObject();
            // The keys are written in an order unlike KEY_ORDER, so rows can only match expected()
            // if the page reads them in key order. In writing order, "10" is second; in key order,
            // it is third.
            for (String key : List.of("b", "10", "2", "01", "-1")) {
                String item = list + "/" + key;
                items.put(key, new JSONObject().put("title", item).put("desc", "about " + item).put("adminname", "by " + item)
                        .put("image", "file:///" + item).put("adminimage", "file:///admin/" + item)
                        .put("url", "https://example.org/" + item));
            }
            database.put(list, items);
        }
        File file = folder.newFile("database.json");
        Files.writeString(file.toPath(), database.toString());
        // Set before any page is built, because getInstance reads the property each time it is
        // called.
        System.setProperty("firebase.database", file.getPath());

        // IMAGES is static and shared by all tests, so it is emptied here so that each test sees
        // only its own page's requests.
        IMAGES.clear();
        try {
            // Picasso keeps one singleton per process and throws IllegalStateException once one is
            // set. The first test's instance stays, and its transformer still appends to the same
            // static IMAGES, so ignoring the exception is enough.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                    .requestTransformer(request -> {
                        // The transformer sees each request before it is loaded, so IMAGES lists
                        // uris in the order rows asked for them.
                        IMAGES.add(request.uri.toString());
                        return request;
                    }).build());
        } catch (IllegalStateException alreadySetByAnEarlierTest) {
        }
    }

    @Test
    public void plusmemberpageShowsItsThreeListsInKeyOrder() {
        Activity page = Robolectric.buildActivity(plusmemberpage.class).setup().get();

        // Hero items have only an image and a url, so this list is checked through the images it
        // requested.
        assertEquals(expected("file:///Heroes/"), images("file:///Heroes/"));
        assertEquals(expected("Leadership/"), texts(page, R.id.myRecycleView2, R.id.post_title));
        assertEquals(expected("about Leadership/"), texts(page, R.id.myRecycleView2, R.id.post_desc));
        assertEquals(expected("Notes/"), texts(page, R.id.myRecycleView4, R.id.post_title));
        assertEquals(expected("about Notes/"), texts(page, R.id.myRecycleView4, R.id.post_desc));
    }

    @Test
    public void tappingAnItemOfEachListOpensItsUrlInTheWebPage() {
        Activity page = Robolectric.buildActivity(plusmemberpage.class).setup().get();

        // assertOpens taps position 2, where key "10" lands in key order. Writing order would put
        // "Heroes/01" there instead, so a page that kept writing order opens the wrong url.
        assertOpens(page, R.id.myRecycleView, "Heroes/10");
        assertOpens(page, R.id.myRecycleView2, "Leadership/10");
        assertOpens(page, R.id.myRecycleView4, "Notes/10");
    }

    @Test
    public void premiumstarpageListsPaidNotesInKeyOrderAndOpensThem() {
        Activity page = Robolectric.buildActivity(premiumstarpage.class).setup().get();

        assertEquals(expected("PaidNotes/"), texts(page, R.id.myRecycleView, R.id.post_title));
        assertEquals(expected("about PaidNotes/"), texts(page, R.id.myRecycleView, R.id.post_desc));
        // adminname comes through its own public field; each row must show "by PaidNotes/<key>".
        assertEquals(expected("by PaidNotes/"), texts(page, R.id.myRecycleView, R.id.post_adminname));
        assertEquals(expected("file:///admin/PaidNotes/"), images("file:///admin/"));
        assertOpens(page, R.id.myRecycleView, "PaidNotes/10");
    }

    @Test
    public void politicalpageShowsPolityImagesInKeyOrder() {
        Robolectric.buildActivity(politicalpage.class).setup();

        assertEquals(expected("file:///Polity/"), images("file:///Polity/"));
    }

    @Test
    public void politicalpageToastsTheBillingConnection() {
        Robolectric.buildActivity(politicalpage.class).setup();

        // Relies on setup reaching the page's connection callback, which
        // BillingClient.startConnection invokes at once with OK. The text is compared letter for
        // letter as the page spells it.
        assertEquals("Get Premimum", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subscribingToPlusmember() throws Exception {
        // Buying "plusmember" must greet with "Welcome Netra History", and an owned item must lead
        // to premiumstarpage.
        assertBuying(plusmemberpage.class, "plusmember", "Welcome Netra History", premiumstarpage.class);
    }

    @Test
    public void buyingThePolityNotes() throws Exception {
        assertBuying(politicalpage.class, "netrapolitynotes", "Welcome Netra Polity", premium_polity.class);
    }

    @Test
    public void webbrowserpageLoadsTheUrlWithJavaScriptAndKeepsLinksInside() {
        // The url travels in the "id" extra, the same extra that assertOpens reads from the intent
        // a tapped row sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), webbrowserpage.class).putExtra("id", "https://example.org/a");
        WebView webView = Robolectric.buildActivity(webbrowserpage.class, intent).setup().get().findViewById(R.id.webview);

        assertEquals("https://example.org/a", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Without a WebViewClient, a WebView hands link loads to the system. A client being set is
        // what keeps links inside the page.
        assertNotNull(shadowOf(webView).getWebViewClient());
    }

    @Test
    public void eachPremiumPageOpensItsLayout() {
        // Each premium layout is expected to tag its root view with its subject name; layoutTag
        // reads that tag back.
        assertEquals("biology", layoutTag(premium_biology.class));
        assertEquals("chemistry", layoutTag(premium_chemistry.class));
        assertEquals("history", layoutTag(premium_history.class));
        assertEquals("physics", layoutTag(premium_physics.class));
        assertEquals("polity", layoutTag(premium_polity.class));
    }

    /**
     * Runs four steps in order. A click on buy gets the cancel toast, because launchBillingFlow
     * answers USER_CANCELED. A purchase of another product shows nothing, while one of the item
     * greets. ITEM_ALREADY_OWNED starts the owned page.
     */
    private static void assertBuying(Class<? extends Activity> pageClass, String item, String welcome,
                                     Class<? extends Activity> ownedPage) throws Exception {
        Activity page = Robolectric.buildActivity(pageClass).setup().get();
        PurchasesUpdatedListener listener = (PurchasesUpdatedListener) page;

        // The billing client calls the page's listener synchronously inside the click, so the
        // toast already exists on the next line.
        page.findViewById(R.id.buy).performClick();
        assertEquals("You Cancelled The Process", ShadowToast.getTextOfLatestToast());

        // The count is taken first so the next line proves that a purchase of another product
        // raises no toast at all.
        int toasts = ShadowToast.shownToastCount();
        // Only productId matters: Purchase keeps the JSON and getSku reads "productId" from it, so
        // the signature can be empty.
        listener.onPurchasesUpdated(BillingResponse.OK, List.of(new Purchase("{\"productId\":\"another\"}", "")));
        assertEquals(toasts, ShadowToast.shownToastCount());
        listener.onPurchasesUpdated(BillingResponse.OK, List.of(new Purchase("{\"productId\":\"" + item + "\"}", "")));
        assertEquals(welcome, ShadowToast.getTextOfLatestToast());

        // The purchase list is null here, so the page must decide from the response code alone
        // without reading the list.
        listener.onPurchasesUpdated(BillingResponse.ITEM_ALREADY_OWNED, null);
        assertEquals(ownedPage.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertOpens(Activity page, int list, String item) {
        // KEY_ORDER.indexOf("10") is 2, the position of key "10" once the keys are sorted.
        row(page, list, KEY_ORDER.indexOf("10")).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(webbrowserpage.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://example.org/" + item, intent.getStringExtra("id"));
    }

    /**
     * For example, expected("Leadership/") gives Leadership/-1, Leadership/2, Leadership/10,
     * Leadership/01, Leadership/b.
     */
    private static List<String> expected(String prefix) {
        List<String> expected = new ArrayList<>();
        KEY_ORDER.forEach(key -> expected.add(prefix + key));
        return expected;
    }

    private static List<String> images(String prefix) {
        // Filters a copy, so IMAGES keeps every request for later calls in the same test.
        List<String> images = new ArrayList<>(IMAGES);
        images.removeIf(image -> !image.startsWith(prefix));
        return images;
    }

    private static List<String> texts(Activity page, int list, int text) {
        List<String> texts = new ArrayList<>();
        // Reads up to the adapter's count, so a missing or extra row fails the list comparison
        // with expected().
        for (int i = 0; i < ((RecyclerView) page.findViewById(list)).getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(page, list, i).findViewById(text)).getText().toString());
        }
        return texts;
    }

    private static View row(Activity page, int list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out. The
        // tall w1200dp-h2000dp screen from @Config keeps all five rows on screen; on a shorter
        // one, this line would throw.
        return ((RecyclerView) page.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static Object layoutTag(Class<? extends Activity> pageClass) {
        // The first child of android.R.id.content is the view that the page's setContentView
        // inflated.
        return ((ViewGroup) Robolectric.buildActivity(pageClass).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0).getTag();
    }
}
