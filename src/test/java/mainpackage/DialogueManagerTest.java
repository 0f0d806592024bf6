/*
 * Drives the dialogue from console input and checks what the robot prints. One test checks a whole
 * run through Main and a second start that picks up where the first stopped. Another checks how
 * typed answers map to answer codes, and the last checks topic order when every question is
 * accepted. Expected sentences are kept as constants, which RobotModeTest reuses.
 */
package mainpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class DialogueManagerTest extends RunFolder {

    static final String INTRODUCTION = "I am a robot and I am here to keep you company. May I tell you something about myself?";
    static final String MUSIC = "Do you like listening to music?";
    static final String INDIANMUSIC = "Do you like Indian music?";
    static final String PLAYINDIANMUSIC = "Would you like me to play some Indian music?";
    static final String JAPANESEMUSIC = "Do you like Japanese music?";
    static final String FOOD = "Do you enjoy talking about food?";
    static final String BREAKFAST = "Have you had a good breakfast this morning?";
    static final String TEA = "Do you like a cup of tea?";
    static final String SPORT = "Do you follow any sport?";
    static final String NOTHINGLEFT = "I have nothing more to ask you. Goodbye!";

    /**
     * Any printed line ending in a question mark counts as a question the robot asked.
     */
    static List<String> questions(List<String> printed) {
        return printed.stream().filter(l -> l.endsWith("?")).collect(Collectors.toList());
    }

    @Test
    public void wholeConversationThroughMainIsRememberedAtTheNextStart() throws Exception {
        typed("kitchen", "8 am", "yes", "yes", "no", "hmm", "", "repeat", "I don't know", "yes", "goodbye");
        capture();
        Main.main(new String[] {"-type", "1", "-options", "1", "-update", "1"});
        List<String> out = printedLines();
        // The dialogue is compared from two lines past the printed conditions line, so start-up
        // output before it does not matter.
        int conditions = out.indexOf("[kitchen, user gender female, first robot encounter, MORNING, first robot interaction]");
        assertEquals(Arrays.asList(INTRODUCTION,
                "I can chat with you, remind you of things and play music for you.",
                MUSIC, "Music makes me happy too.",
                INDIANMUSIC, "All right, no Indian music then.",
                JAPANESEMUSIC, "Sorry, I did not understand.", JAPANESEMUSIC, "Sorry, I did not understand.",
                JAPANESEMUSIC, JAPANESEMUSIC, "No problem, let us talk about something else.",
                FOOD, "Good food is one of the joys of life.",
                BREAKFAST, "It was nice talking with you. Goodbye!"), out.subList(conditions + 2, out.size()));
        assertFalse(Main.go);
        assertFalse(new File("resume.csv").exists());
        assertFalse(new File("CKB2.owl").exists());

        resetState();
        typed("kitchen", "8 am", "no", "no", "no", "no", "no");
        capture();
        Main.main(new String[] {"-type", "1", "-options", "1", "-update", "1"});
        out = printedLines();
        List<String> asked = questions(out);
        assertEquals(BREAKFAST, asked.get(0));
        assertTrue(asked.subList(1, 3).containsAll(Arrays.asList(TEA, SPORT)));
        assertEquals(Arrays.asList(JAPANESEMUSIC), asked.subList(3, asked.size()));
        assertEquals(NOTHINGLEFT, out.get(out.size() - 1));
    }

    @Test
    public void answersAreMatchedAsWholeWordsInPriorityOrder() throws Exception {
        typed("I don't know", "Nope.", "Could you repeat that", "see you, no more", "I know", "", "Yes, please!");
        DialogueManager.init();
        int[] answers = new int[8];
        for (int i = 0; i < answers.length; i++) {
            answers[i] = DialogueManager.checkinput(0, false, "");
        }
        assertEquals("[3, 2, 4, 5, 0, 0, 1, -1]", Arrays.toString(answers));
    }

    @Test
    public void topicsFollowTheTreeAndTheConditionsWhenAllIsAccepted() throws Exception {
        // Update 0 is why CKB2.owl gets no USER_MUSIC even though music is accepted. The first two
        // console lines answer the start-up, and the twelve yeses cover the questions.
        Main.update = 0;
        String[] console = new String[14];
        Arrays.fill(console, "yes");
        console[0] = "kitchen";
        console[1] = "7 pm";
        startUpTo(console);
        capture();
        DialogueManager.startapp(0);
        List<String> out = printedLines();
        // At 7 pm BREAKFAST is absent, since its condition fails in the evening.
        assertEquals(Arrays.asList(INTRODUCTION, MUSIC, INDIANMUSIC, PLAYINDIANMUSIC, FOOD, TEA, SPORT,
                "Do you like watching cricket?", "Do you like football?", JAPANESEMUSIC,
                "Do you like watching sumo wrestling?"), questions(out));
        // Accepting PLAYINDIANMUSIC prints the announcement right before the goal that the planner
        // is sent.
        int goal = out.indexOf("publish#D4.1#[(:goal(?G1 (music-played indian) true))]");
        assertEquals("All right, I will play some Indian music for you. Please wait a moment.", out.get(goal - 1));
        assertEquals(NOTHINGLEFT, out.get(out.size() - 1));
        assertEquals(Arrays.asList(OntologyManager.baseString + "CKB_INTRODUCTION"), Main.triggered);
        assertFalse(new String(Files.readAllBytes(Paths.get("CKB2.owl"))).contains("USER_MUSIC"));
    }
}
