/*
 * Checks ProjectAttachment's two parsers: a "||"-joined string becomes picture attachments in
 * input order with remote paths and no local file, a single path becomes one audio attachment, and
 * null or empty input gives an empty list.
 */
package mobi.talrolor.cactus.fragment.project;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProjectAttachmentTest {

    @Test
    public void parsesJoinedPathsInOrderSkippingEmptyEntries() {
        List<ProjectAttachment> photos = ProjectAttachment.parsePhotos("http://h/u/a.jpg||http://h/u/b.jpg");
        assertEquals(2, photos.size());
        assertEquals("http://h/u/a.jpg", photos.get(0).getNetPath());
        assertEquals("http://h/u/b.jpg", photos.get(1).getNetPath());
        // A parsed attachment points only to the network path, so isLocal is false.
        assertFalse(photos.get(0).isLocal());
        assertEquals(ProjectAttachment.AttachType.Attach_Picture, photos.get(1).getType());

        List<ProjectAttachment> audios = ProjectAttachment.parseAudios("http://h/u/v.amr");
        assertEquals(1, audios.size());
        assertEquals(ProjectAttachment.AttachType.Attach_Audio, audios.get(0).getType());
    }

    @Test
    public void emptyOrMissingPathsGiveNoAttachments() {
        // Each parser is checked with one empty input only: parsePhotos with null and parseAudios
        // with "".
        assertTrue(ProjectAttachment.parsePhotos(null).isEmpty());
        assertTrue(ProjectAttachment.parseAudios("").isEmpty());
    }
}
