package mainpackage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;

/**
 * Tests run in stubs/CKB: each starts from a fresh CKB.owl and the program's first-commit
 * defaults, and removes what the program wrote.
 */
public abstract class RunFolder {

    static final String[] WRITTEN = {"CKB.owl", "CKB2.owl", "resume.csv", "temp.csv",
            "../CAHRIM/ActionsLib/parameters/AcceptRequest.json"};
    static final PrintStream CONSOLE = System.out;
    static ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void freshRunFolder() throws IOException {
        removeWritten();
        Files.copy(Paths.get("CKB_default.owl"), Paths.get("CKB.owl"), StandardCopyOption.REPLACE_EXISTING);
        resetState();
    }

    /** The static state as a new start of the program finds it. */
    static void resetState() {
        Main.condizioni = new ArrayList<>();
        Main.triggered = new ArrayList<>();
        Main.go = true;
        Main.lastquestion = "";
        Main.indicesaved = -1;
        Main.countinteraction = 0;
        Main.initconnection = 0;
        Main.virtual = 1;
        Main.cultural = 1;
        Main.cloud = 0;
        Main.options = 1;
        Main.update = 1;
        OntologyManager.language = "en";
        OntologyManager.Nationality = "Indian";
        CheckConditions.Timeoffset = "";
        DialogueManager.kill = 0;
        DialogueManager.die = 0;
        Planner_interface.fw = null;
    }

    @After
    public void removeWritten() {
        System.setOut(CONSOLE);
        for (String name : WRITTEN) {
            new File(name).delete();
        }
    }

    /** The console the program reads. */
    static void typed(String... lines) {
        System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes()));
    }

    /** resume.csv by short topic name: the row's columns. */
    static Map<String, String[]> resume() throws IOException {
        Map<String, String[]> rows = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get("resume.csv"))) {
            String[] columns = line.split(",");
            rows.put(columns[5], columns);
        }
        return rows;
    }

    static double likeliness(String topicc) throws IOException {
        return Double.parseDouble(resume().get(topicc)[3]);
    }

    /** Keeps what the program prints from now on. */
    static void capture() {
        printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
    }

    /** The printed lines since capture(), what the robot said without its "Robot: " prefix. */
    static List<String> printedLines() {
        return Arrays.stream(printed.toString().split("\\R"))
                .map(l -> l.replace("Robot: ", "")).collect(Collectors.toList());
    }

    /** Main's start-up up to the dialogue: load, read the console, work out the conditions. */
    static void startUpTo(String... console) throws Exception {
        typed(console);
        new OntologyManager(0);
        DialogueManager.init();
        CheckConditions.Conditions(0);
    }

    static int row(String topicc) {
        for (int i = 0; i < OntologyManager.size; i++) {
            if (OntologyManager.topicc[i].equals(topicc)) {
                return i;
            }
        }
        throw new AssertionError(topicc);
    }
}
