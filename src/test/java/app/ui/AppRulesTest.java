/*
 * Checks three small app rules under Robolectric: how LocaleManager resolves a locale id,
 * including its fallback for an unknown id; that DebouncedClickListener lets through at most one
 * click per second, timed by its static lastClickTime; and what FirstShowBeanMapper and
 * AddHeaderMapper return for empty and non-empty lists. Each test leaves process-wide singletons
 * behind, and resetApp clears them afterwards.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.res.Resources;
import android.view.View;

import com.dsi.antot.show.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

import callscreen.FirstShowBeanMapper;
import com.dsi.antot.show.entity.HomeShowBean;
import com.dsi.antot.show.entity.LocalShowBean;
import localshow.AddHeaderMapper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test so the next one starts from fresh singletons.
        TestSupport.resetApp();
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void unknownLocaleIdFallsBackToTheSystemLanguageWhenTheAppHasIt() {
        // Read before the map is changed, because it is the expected fallback for an unknown id.
        Locale system = Resources.getSystem().getConfiguration().getLocales().get(0);
        LocaleManager locales = new LocaleManager();
        assertEquals(Locale.GERMANY, locales.getLocale(9));
        assertEquals(system, locales.getLocale(-1));
        // Removing every entry in the system's language leaves the fallback with nothing to match,
        // so -1 must then resolve to English.
        locales.localeMap.values().removeIf(locale -> locale.getLanguage().equals(system.getLanguage()));
        assertEquals(Locale.ENGLISH, locales.getLocale(-1));
    }

    @Test
    public void clicksWithinASecondAreDropped() {
        int[] clicks = {0};
        DebouncedClickListener listener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                clicks[0]++;
            }
        };
        // Zeroing the shared static makes the first click count whatever the wall clock says; the
        // second click follows at once and is dropped.
        DebouncedClickListener.lastClickTime = 0;
        listener.onClick(null);
        listener.onClick(null);
        assertEquals(1, clicks[0]);
        // Moving the stored time back by 1000 ms makes the last click look a second old, so the
        // next click passes.
        DebouncedClickListener.lastClickTime -= 1000;
        listener.onClick(null);
        assertEquals(2, clicks[0]);
    }

    @Test
    public void lookupsAndListsGetTheirPlaceholders() throws Throwable {
        // With an empty list the mapper still returns a HomeShowBean, a placeholder whose phone is
        // null.
        HomeShowBean none = (HomeShowBean) new FirstShowBeanMapper().apply(new ArrayList<>());
        assertEquals(null, none.getPhone());
        List<LocalShowBean> empty = new AddHeaderMapper().apply(new ArrayList<>());
        // An empty list comes back with exactly one entry, of item type 0.
        assertEquals(1, empty.size());
        assertEquals(0, empty.get(0).getItemType());
        LocalShowBean show = new LocalShowBean("/a.jpg", -1, "", "", false, 1, "", 1);
        // Applying the mapper twice still adds only one entry ahead of the show, so it adds
        // nothing the second time and the original object stays at index 1.
        List<LocalShowBean> headed = new AddHeaderMapper().apply(new AddHeaderMapper().apply(new ArrayList<>(List.of(show))));
        assertEquals(2, headed.size());
        assertSame(show, headed.get(1));
    }
}
