/*
 * Checks OntologyManager and CheckConditions at start-up: which conditions come from the typed
 * location and hour, and the topic rows written to resume.csv. It also checks how a topic's
 * likeliness is chosen among the user's own value, the cultural value for the nationality and the
 * neutral value. Files are inspected after each step, and CKB2.owl is copied over CKB.owl to act
 * as the next start.
 */
package mainpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLNamedIndividual;

public class OntologyManagerTest extends RunFolder {

    /**
     * Builds the named individual whose IRI is the knowledge base's base string plus the given
     * name.
     */
    static OWLNamedIndividual individual(String name) {
        return OntologyManager.factory.getOWLNamedIndividual(IRI.create(OntologyManager.baseString + name));
    }

    @Test
    public void startWorksOutTheConditionsAndWritesResume() throws Exception {
        startUpTo("kitchen", "8 am");
        assertEquals(Arrays.asList("kitchen", "user gender female", "first robot encounter", "MORNING",
                "first robot interaction"), Main.condizioni);
        Map<String, String[]> rows = resume();
        // resume.csv has one row per topic, with the short name in column 5 and the likeliness in
        // column 3. Column 2 of a child holds its parent's column 1 value, so MUSIC with -1 is a
        // root and PLAYINDIANMUSIC sits below INDIANMUSIC. The MUSIC column 6 flag starts false.
        assertEquals(12, rows.size());
        assertEquals("1000.5", rows.get("INTRODUCTION")[3]);
        assertEquals("0.85", rows.get("BREAKFAST")[3]);
        assertEquals("-1", rows.get("MUSIC")[2]);
        assertEquals(rows.get("MUSIC")[1], rows.get("INDIANMUSIC")[2]);
        assertEquals(rows.get("INDIANMUSIC")[1], rows.get("PLAYINDIANMUSIC")[2]);
        assertEquals("3", rows.get("PLAYINDIANMUSIC")[7]);
        assertEquals("false", rows.get("MUSIC")[6]);
        assertTrue(new String(Files.readAllBytes(Paths.get("CKB2.owl"))).contains("USER_FIRSTROBOTENCOUNTER"));
    }

    @Test
    public void unmetNecessaryConditionGivesTheFixedLowLikeliness() throws Exception {
        startUpTo("kitchen", "7 pm");
        assertTrue(Main.condizioni.contains("EVENING"));
        // BREAKFAST needs MORNING, so at 7 pm its likeliness is exactly 1.0E-5, not its usual
        // 0.85.
        assertEquals(1.0E-5, likeliness("BREAKFAST"), 0);
    }

    @Test
    public void hourIsReadWithOrWithoutTheSpaceAndTheSuffix() throws Exception {
        for (String hour : new String[] {"7pm", "19"}) {
            // startUpTo does not clear the list, so it is emptied here to keep index 3 this
            // start-up's time of day.
            Main.condizioni = new ArrayList<>();
            startUpTo("kitchen", hour);
            assertEquals("EVENING", Main.condizioni.get(3));
        }
    }

    @Test
    public void bothGendersKeepAnEntryEachAndALaterCallDoesNotGrowTheList() throws Exception {
        String kb = new String(Files.readAllBytes(Paths.get("CKB_default.owl")));
        // Raising each 0.05 likeliness in the copied knowledge base to 0.95 adds "user gender
        // male" after the female entry.
        Files.write(Paths.get("CKB.owl"), kb.replace("0.05</hasLikeliness>", "0.95</hasLikeliness>").getBytes());
        startUpTo("kitchen", "8 am");
        List<String> conditions = Arrays.asList("kitchen", "user gender female", "user gender male",
                "first robot encounter", "MORNING", "first robot interaction");
        assertEquals(conditions, Main.condizioni);
        // Working out the conditions a second time must leave the same six entries, without
        // duplicates.
        CheckConditions.Conditions(1);
        assertEquals(conditions, Main.condizioni);
    }

    @Test
    public void nextStartFromTheSavedOntologyIsAfterTheFirstEncounter() throws Exception {
        startUpTo("", "8 am");
        // CKB2.owl saved by the first start becomes the knowledge base of the next one. An empty
        // location gives "unknown location", and INTRODUCTION drops from 1000.5 to 0.5.
        Files.copy(Paths.get("CKB2.owl"), Paths.get("CKB.owl"), StandardCopyOption.REPLACE_EXISTING);
        Main.condizioni = new ArrayList<>();
        startUpTo("", "8 am");
        assertEquals(Arrays.asList("unknown location", "user gender female", "after first encounter", "MORNING",
                "after first interaction"), Main.condizioni);
        assertEquals(0.5, likeliness("INTRODUCTION"), 0);
    }

    @Test
    public void likelinessIsPersonSpecificOverCulturalOverNeutral() throws Exception {
        new OntologyManager(0);
        OWLNamedIndividual music = individual("CKB_MUSIC");
        // For MUSIC the Indian value is 0.8 and the Japanese one 0.5, while the neutral value is
        // 0.65. German gets 0.65, and so does Japanese once Main.cultural is 0.
        assertEquals(0.8, OntologyManager.findlikeliness(music, music), 0);
        OntologyManager.Nationality = "Japanese";
        assertEquals(0.5, OntologyManager.findlikeliness(music, music), 0);
        assertEquals(0.65, OntologyManager.findnclikeliness(music, music), 0);
        OntologyManager.Nationality = "German";
        assertEquals(0.65, OntologyManager.findlikeliness(music, music), 0);
        OntologyManager.Nationality = "Japanese";
        Main.cultural = 0;
        assertEquals(0.65, OntologyManager.findlikeliness(music, music), 0);
        Main.cultural = 1;

        // A positive statement gives USER_MUSIC likeliness 1.0, which outranks the cultural value,
        // and sets the column 6 flag to true. A negative one then sets 0.0.
        OntologyManager.posuserstatement(row("MUSIC"));
        OWLNamedIndividual user = individual("USER_MUSIC");
        assertEquals(1.0, OntologyManager.findlikeliness(music, user), 0);
        assertEquals("1.0", resume().get("MUSIC")[3]);
        assertEquals("true", resume().get("MUSIC")[6]);
        OntologyManager.neguserstatement(row("MUSIC"));
        assertEquals(0.0, OntologyManager.findlikeliness(music, user), 0);
        assertEquals("0.0", resume().get("MUSIC")[3]);

        // Reloading from the saved ontology keeps both the 0.0 likeliness and the true flag.
        Files.copy(Paths.get("CKB2.owl"), Paths.get("CKB.owl"), StandardCopyOption.REPLACE_EXISTING);
        new OntologyManager(0);
        assertEquals("0.0", resume().get("MUSIC")[3]);
        assertEquals("true", resume().get("MUSIC")[6]);
    }
}
