/*
 * Checks that HelpActivity lists every help entry from the server in order, each title followed by
 * its content. The expected texts are read from the seed.json test resource and compared with all
 * texts in the RecyclerView. The screen's 使用帮助 heading is also checked.
 */
package com.ralvonia.catlitter.home.mine.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ralvonia.catlitter.Screens;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void showsEachHelpEntryOfTheServerWithItsAnswer() throws Exception {
        Screens.server();
        List<String> expected = new ArrayList<>();
        // Builds the expected list as title, content, title, content, and so on, in the order of
        // the "help" array.
        try (InputStreamReader r = new InputStreamReader(getClass().getClassLoader().getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("help")) {
                expected.add(e.getAsJsonObject().get("title").getAsString());
                expected.add(e.getAsJsonObject().get("content").getAsString());
            }
        }
        HelpActivity help = Screens.start(HelpActivity.class);
        View list = help.findViewById(com.ralvonia.catlitter.R.id.recyclerView);
        // The list fills asynchronously, so the wait is for the text count. The exact comparison
        // that follows also checks order and wording.
        assertTrue(Screens.waitFor(() -> Screens.texts(list).size() == expected.size()));
        assertEquals(expected, Screens.texts(list));
        assertTrue(Screens.texts(help.getWindow().getDecorView()).contains("使用帮助"));
    }
}
