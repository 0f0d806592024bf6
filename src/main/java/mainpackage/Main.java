/*
 * Runs the client's startup and then loops over ontology build, dialogue setup, condition checks,
 * planning and dialogue start. It reads the host, port and interaction node from a JSON file one
 * directory up, then applies key/value command-line options, and starts a daemon socket reader
 * when the type option is 0. It clears leftover working files and runs one full pass before the
 * loop. Each later pass repeats the same order. Between passes CKB2.owl is copied over CKB.owl. In
 * cloud mode, a kill set by MessageHandler resets the static state and restores CKB.owl from
 * CKB_default.owl, and MessageHandler also reads or sets several of these static fields.
 */
package mainpackage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;

public class Main {
        /**
         * Checked on each loop pass for "first robot interaction". A cloud kill replaces it with
         * an empty list.
         */
        static List<String> condizioni = new ArrayList<>(); 
        /**
         * The loop runs while this is true. The file cleanup after the loop only happens once it
         * turns false.
         */
        static Boolean go = true;   
        static String lastquestionb = "";
        static String lastquestion = "";
        static String lastquestiontype = "";
        static String lastquestiontypeb = "";
        static String pddl = "";
        static String pddlb = "";
        static int  indicesaved = -1; 
        static int  indicesavedb = -1; 
        /**
         * Set to 1 by MessageHandler when chitchat starts on D5.2, and back to 0 by a cloud kill.
         */
        static int initconnection = 0;
        static int virtual = 0;
        static int objects = 1;
        static List<String> triggered = new ArrayList<>(); 
        /**
         * Counts loop passes since start or since the last cloud kill. With cloud 0 it bounds how
         * many passes skip the ontology rebuild.
         */
        static int countinteraction = 0;	    
        /**
         * Fixed capacity of 10000 entries, as for nameind, so indices must stay below 10000.
         */
        static Double[] belief = new Double[10000];
        static int countind;
        static String [] nameind = new String[10000];
        static boolean beliefok=false;
        static Boolean BAYES=false;
        static int cultural = 1;
        /**
         * With 1, readiness is published before each dialogue start and a kill message triggers
         * the state reset.
         */
        static int cloud = 0;
        static int options = 0;
        static int update = 1;
        /**
         * Read from the config. When empty, MessageHandler publishes a greeting-first goal;
         * otherwise the goal reaches this node first.
         */
        static String interactionnode = "";
        
    public static void main(String[] args) throws OWLOntologyCreationException {
        int stepcount;
        System.out.println("CKB Client started");
        stepcount = 0; 
        // Removing a leftover CKB2.owl means the copy after a dialogue only happens if this run
        // wrote a new one.
        File fz = new File("CKB2.owl"); 
        if (fz.exists()) {
             fz.delete();
         }
        // The path is relative to the working directory. If reading fails, the error is printed
        // and ip and port stay empty, which the port parse at socket setup rejects when type is 0.
        String filePath = "../caresses-conf.json"; 
        String ip = "";
        String port = "";
        try (FileReader reader = new FileReader(filePath)) {
            JSONParser jsonParser = new JSONParser();
            JSONObject jsonObject = (JSONObject) jsonParser.parse(reader);
            JSONObject CKBstruct = (JSONObject) jsonObject.get("CKB-conf");
            ip = (String) CKBstruct.get("IP");
            port = (String) CKBstruct.get("Port");
            // Read from the top level of the JSON, not from inside CKB-conf.
            interactionnode = (String) jsonObject.get("interaction-node");
         }catch(FileNotFoundException ex) {
            ex.printStackTrace();
         }catch(IOException e) {
            e.printStackTrace();
         }catch(ParseException e) {
            e.printStackTrace();
         }
        
        // Defaults are set before parsing so that any option given overrides them.
        virtual = 0;
        OntologyManager.language = "en";
        OntologyManager.Nationality = "Indian";
        objects = 1;
        cultural = 1;
        cloud = 0;
        options = 0;
        update = 1;
        // Arguments are read as key/value pairs, e.g. "-type 1 -cloud 1" sets virtual and cloud to
        // 1. Unrecognised keys are skipped together with their value, and numeric keys need
        // integer values.
        for (int i = 0; i < args.length; i += 2) {
            String key = args[i];
            String value = args[i + 1];
            switch (key) {
                case "-type":
                    virtual = Integer.parseInt(value);
                    break;
                case "-language":
                    OntologyManager.language = value;
                    break;
                case "-nationality":
                    OntologyManager.Nationality = value;
                    break;
                case "-objects":
                    objects = Integer.parseInt(value);
                    break;
                case "-cultural":
                    cultural = Integer.parseInt(value);
                    break;
                case "-cloud":
                    cloud = Integer.parseInt(value);
                    break;
                case "-options":
                    options = Integer.parseInt(value);
                    break;
                case "-update":
                    update = Integer.parseInt(value);
                    break;
            }
        }
        // Only type 0 opens the connection. With any other value the planner calls below are also
        // skipped.
        if (virtual == 0) {
            Sckt socket = new Sckt();
            socket.hostname = ip;
            socket.port = Integer.parseInt(port);
            Thread socket_thread = new Thread(socket);
            // The reader runs while the bridge keeps the connection open, so it must not keep the
            // program alive after main.
            socket_thread.setDaemon(true);
            socket_thread.start();  
        }
        
        // The empty path is the working directory. An error while deleting ends that glob's loop
        // and is ignored, so the rest of its matches stay on disk.
        Path currentRelativePath = Paths.get("");
        try (DirectoryStream<Path> newDirectoryStream = Files.newDirectoryStream(currentRelativePath, "*.enu")) {
            for (Path newDirectoryStreamItem : newDirectoryStream) {
                Files.delete(newDirectoryStreamItem);
            }
        } catch (Exception e) {
            
        }
        try (DirectoryStream<Path> newDirectoryStream = Files.newDirectoryStream(currentRelativePath, "res*")) {
            for (Path newDirectoryStreamItem : newDirectoryStream) {
                Files.delete(newDirectoryStreamItem);
            }
        } catch (Exception e) {
            
        }
        try (DirectoryStream<Path> newDirectoryStream = Files.newDirectoryStream(currentRelativePath, "triggering*")) {
            for (Path newDirectoryStreamItem : newDirectoryStream) {
                Files.delete(newDirectoryStreamItem);
            }
        } catch (Exception e) {
            
        }
        try (DirectoryStream<Path> newDirectoryStream = Files.newDirectoryStream(currentRelativePath, "CKB2.owl")) {
            for (Path newDirectoryStreamItem : newDirectoryStream) {
                Files.delete(newDirectoryStreamItem);
            }
        } catch (Exception e) {

        }
        try {
            // First ontology build, with step 0.
            new OntologyManager(stepcount);
        } catch (OWLOntologyCreationException e) {
            e.printStackTrace();
        }        

        try {
            DialogueManager.init();
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
               
        // Conditions are checked after the dialogue init and before the planner and dialogue
        // start, the same order each loop pass follows.
        CheckConditions.Conditions(stepcount);
        
        if (virtual == 0) {
            Planner_interface.Plannerint(stepcount);
        }
        if (cloud == 1) {
            // Sent only after the ontology, dialogue and planner setup have run, through the
            // shared socket writer.
            String message = "publish#D7.2#readyforconnection";
            MessageHandler.sendOutputMsg(message);
        }
        try {
            DialogueManager.startapp(stepcount);
        } catch (IOException|InterruptedException e) {
            e.printStackTrace();
        }
        
        // From here, stepcount 1 marks every pass after the first. With cloud 1, it makes the next
        // pass skip the ontology rebuild and the dialogue init.
        stepcount = 1;    
        // exists() is evaluated at each call, so a CKB2.owl written during any later pass is also
        // copied.
        File f = new File("CKB2.owl"); 
        if (f.exists()) {
            try {
                Files.copy(Paths.get("CKB2.owl"), Paths.get("CKB.owl"), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        
        
        // Both sides are evaluated. A kill, set by a D5.1 killall message, clears the shared
        // fields and restores CKB.owl from CKB_default.owl. It also sets stepcount to 0 so the
        // first loop pass rebuilds the ontology and reinitialises the dialogue.
        if (cloud == 1 & DialogueManager.kill == 1)  {
                try {
                    condizioni = new ArrayList<>();
                    lastquestionb = "";
                    lastquestion = "";
                    lastquestiontype = "";
                    lastquestiontypeb = "";
                    pddl = "";
                    pddlb = "";
                    indicesaved = -1;
                    initconnection = 0;
                    triggered = new ArrayList<>();
                    System.out.println("copio CKB");
                    Files.copy(Paths.get("CKB_default.owl"), Paths.get("CKB.owl"), StandardCopyOption.REPLACE_EXISTING);
                    
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                stepcount = 0; 
                countinteraction = 0;
        }
                
        while (go) {
            // The rebuild is skipped in two cases. With cloud 0, it is skipped while conditions
            // contain "first robot interaction" and countinteraction is 0 or 1. With cloud 1, it
            // is skipped whenever stepcount is 1, that is on every pass not directly after a kill.
            if (((condizioni.contains("first robot interaction")) & (countinteraction < 2) & (cloud == 0)) || (cloud == 1 & stepcount == 1)) {
            } else {
                try {
                    new OntologyManager(stepcount);
                } catch (OWLOntologyCreationException e) {
                    e.printStackTrace();
                }
                if (virtual == 0) {
                    Planner_interface.Plannerint(stepcount);
                }
            }
            // The dialogue init reruns only when a cloud kill has put stepcount back to 0.
            if (cloud == 1 & stepcount == 0) {
                try {
                    DialogueManager.init();
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            
            // Runs on every pass, even when the ontology rebuild was skipped.
            CheckConditions.Conditions(stepcount);
            if (cloud == 1) {
                String message = "publish#D7.2#readyforconnection";
                MessageHandler.sendOutputMsg(message);
            }
            
            try {
                DialogueManager.startapp(stepcount);
            } catch (IOException|InterruptedException e) {
                e.printStackTrace();
            }
            stepcount = 1;
            
            if (f.exists()) {
                try {
                    Files.copy(Paths.get("CKB2.owl"), Paths.get("CKB.owl"), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            
            
            // Same reset as before the loop. countinteraction is set to -1 so the increment below
            // leaves it at 0, matching the value the pre-loop reset gives.
            if (cloud == 1 & DialogueManager.kill == 1)  {
                    try {
                        condizioni = new ArrayList<>();
                        lastquestionb = "";
                        lastquestion = "";
                        lastquestiontype = "";
                        lastquestiontypeb = "";
                        pddl = "";
                        pddlb = "";
                        indicesaved = -1;
                        initconnection = 0;
                        triggered = new ArrayList<>();
                        System.out.println("copio CKB");
                        Files.copy(Paths.get("CKB_default.owl"), Paths.get("CKB.owl"), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    stepcount = 0; 
                    countinteraction = -1;
            }
            countinteraction++;        
        }
        
        // The same working files are cleared once the loop ends.
        try (DirectoryStream<Path> newDirectoryStream = Files.newDirectoryStream(currentRelativePath, "res*")) {
            for (Path newDirectoryStreamItem : newDirectoryStream) {
                Files.delete(newDirectoryStreamItem);
            }
        } catch (Exception e) {
            
        }
        try (DirectoryStream<Path> newDirectoryStream = Files.newDirectoryStream(currentRelativePath, "triggering*")) {
            for (Path newDirectoryStreamItem : newDirectoryStream) {
                Files.delete(newDirectoryStreamItem);
            }
        } catch (Exception e) {
            
        }
        try (DirectoryStream<Path> newDirectoryStream = Files.newDirectoryStream(currentRelativePath, "CKB2.owl")) {
            for (Path newDirectoryStreamItem : newDirectoryStream) {
                Files.delete(newDirectoryStreamItem);
            }
        } catch (Exception e) {
            
        }
        try (DirectoryStream<Path> newDirectoryStream = Files.newDirectoryStream(currentRelativePath, "*.enu")) {
            for (Path newDirectoryStreamItem : newDirectoryStream) {
                Files.delete(newDirectoryStreamItem);
            }
        } catch (Exception e) {
           
        }
    } 
}
