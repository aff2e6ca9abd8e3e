/*
 * Takes one helper on the application context through a whole life. Two rows are added, read back
 * by kind, counted, looked up by title, thumbnail and id, then updated and deleted. Each step is
 * checked against the row counts the step before left.
 */
package com.cyvaria.happy.valentine.day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    @Test
    public void storesMessagesAndImagesApartAndKeepsTheRows() throws Exception {
        DataBaseHelper store = new DataBaseHelper(RuntimeEnvironment.getApplication());
        store.addQuotes(new Quotes(0, "a message", "its text", null, 1));
        store.addQuotes(new Quotes(0, "an image", null, "image.png", 0));

        List<Quotes> messages = store.getAllMessages();
        assertEquals(1, messages.size());
        assertEquals("a message", messages.get(0).getTitle());
        assertEquals("its text", messages.get(0).getDesc());
        List<Quotes> images = store.getAllImages();
        assertEquals(1, images.size());
        assertEquals("image.png", images.get(0).getThumbnail());
        assertEquals(2, store.getAllQuotes().size());
        assertEquals(2, store.getQuotesCount());

        // These checks return how many rows match, 1 or 0 here: by title for messages and by
        // thumbnail for images.
        assertEquals(1, store.checkMessageExist("a message"));
        assertEquals(0, store.checkMessageExist("another message"));
        assertEquals(1, store.checkImageExist("image.png"));
        assertEquals(0, store.checkImageExist("other.png"));

        Quotes image = images.get(0);
        assertEquals("an image", store.getQuotes(image.getId()).getTitle());
        // An id with no row gives null rather than a quote.
        assertNull(store.getQuotes(image.getId() + 100));

        // Setting the flag to 1 moves the image into the messages list, and updateQuotes reports
        // the one changed row.
        image.setIsImage(1);
        assertEquals(1, store.updateQuotes(image));
        assertEquals(2, store.getAllMessages().size());
        assertEquals(0, store.getAllImages().size());

        store.deleteQuotes(messages.get(0));
        assertEquals(0, store.checkMessageExist("a message"));
        assertEquals(1, store.getQuotesCount());
    }
}
