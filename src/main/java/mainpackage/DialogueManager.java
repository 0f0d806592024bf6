/*
 * Runs the question-and-answer dialogue over the topic table built by OntologyManager. init fills
 * the word lists and greetings. startapp reads resume.csv into parallel arrays indexed by row,
 * then loops: select_a_class picks a topic, sayque asks it, checkinput classifies the reply and
 * saypos or sayneg answers it, optionally writing the choice back through OntologyManager. Replies
 * come from checkanswer, and everything spoken passes through say. All state is static and shared,
 * so init must run before startapp.
 */
package mainpackage;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Scanner;

import norsys.netica.NeticaException;

public class DialogueManager {
	static int size;
	static String[] ttopic;
	static String[] ncttopic;
	static int[] counto;
	static int[] nnccounto;
	/**
	 * Parent row of each topic, -1 for top-level ones; parentcount, likeliness, illustrated and
	 * explore are parallel arrays indexed by resume.csv row and rebuilt by each startapp.
	 */
	static int[] parentcount;
	static int[] nncparentcount;
	static Double[] likeliness;
	/**
	 * True once the user accepted the topic, in this run or in an earlier one; select_a_class
	 * offers a child only when its parent's entry is true.
	 */
	static Boolean[] explore;
	static String csvFile;
	static String csvFile2;
	static BufferedReader br;
	static String line;
	static String cvsSplitBy;
	static String[][] topic;
	static String[] ind;
	static int[] toptopic;
	static int index;
	static int contatore_down;
	static boolean flag;
	static int my_ind;
	static int count;
	static String hint;
	static int indiv_num;

	static String usname;

	static boolean alg;
	static String[] myapp;

	static String[] topicname;
	static Double[] SJPlike;
	static Double[] SUKlike;
	static Double[] SINlike;
	static String[][] actionskey;
	static String[][] requestskey;

	static float[] prob;
	static String path;

	static int mycounter;
	static Scanner scanner;
	static int goal;
	static Boolean goalachieved;
	static String language;
	static Boolean triggeredfinished;
	static String[] yes;
	static String[] no;
	static String[] no2;
	static String[] repeat;
	static String[] revise;
	static String[] username;
	static String[] greetings;
	static String[] ar;
	static String[] yesreply;
	static String[] revisereply;
	static String[] goback;
	static String[] goodbye;
	static String[] notsure;
	static String[] interest;
	static String[] happiness;
	static String[] noproblem;
	static String[] happiness2;
	static String[] notrevise;
	static String[] canrepeat;
	static String[] prefixconfirm;
	static String[] prefixpaw;
	static String NO;
	static String[] prefixq;
	static int flagsaid;
	static Boolean[] illustrated;
	static String[] classe;
	/**
	 * checkanswer waits for this to become non-null, then takes the reply and sets it back to
	 * null.
	 */
	static String usersays;
	/**
	 * When 1, checkanswer stops waiting and returns null, which ends startapp's question loop.
	 */
	static int kill;
	/**
	 * With Main.cloud 0, a value of 1 ends startapp's wait for a connection and makes it set
	 * Main.go false at the end.
	 */
	static int die;
	static int nnccount;

	public DialogueManager() {
	
	}

	public static void init() throws NumberFormatException, IOException {
		// CheckConditions reads location and time through the same scanner.
		scanner = new Scanner(System.in);
		csvFile = "resume.csv";
		// Rows are split on every comma and read by position, so no column value may contain a
		// comma.
		cvsSplitBy = ",";
		// What the user may say, matched as whole words; checkinput tries the lists in the order
		// goodbye, repeat, notsure, no, yes.
		yes = new String[] {"yes", "yeah", "yep", "sure", "of course", "ok", "okay", "i do", "i would", "please"};
		no = new String[] {"no", "nope", "not really", "i don't", "i do not", "never"};
		notsure = new String[] {"i don't know", "i do not know", "not sure", "maybe", "perhaps"};
		repeat = new String[] {"repeat", "again", "pardon", "what did you say"};
		goodbye = new String[] {"goodbye", "bye", "see you", "stop"};
		// What the robot says.
		greetings = new String[] {"Hello! I am happy to see you.", "Hi! It is nice to talk with you."};
		canrepeat = new String[] {"Sorry, I did not understand."};
		noproblem = new String[] {"No problem, let us talk about something else."};
	}

	public static void startapp(int goal) throws IOException, InterruptedException {
		// CheckConditions has just rewritten resume.csv: one row a topic, aligned with
		// OntologyManager.top.
		topic = new String[OntologyManager.size][];
		size = 0;
		br = new BufferedReader(new FileReader(csvFile));
		while ((line = br.readLine()) != null) {
			topic[size] = line.split(cvsSplitBy);
			size++;
		}
		br.close();
		parentcount = new int[size];
		likeliness = new Double[size];
		illustrated = new Boolean[size];
		explore = new Boolean[size];
		for (int i = 0; i < size; i++) {
			// Columns follow OntologyManager.resumerow: column 2 is the parent row, 3 the
			// likeliness and 6 the illustrated flag. A row with fewer than seven columns throws
			// here, and Boolean.valueOf gives true only for "true" in any case.
			parentcount[i] = Integer.parseInt(topic[i][2]);
			likeliness[i] = Double.valueOf(topic[i][3]);
			illustrated[i] = Boolean.valueOf(topic[i][6]);
			// accepted in an earlier run
			explore[i] = illustrated[i] & likeliness[i] >= 0.5;
		}

		// In robot mode the interaction starts with chitchat:started.
		while (Main.virtual == 0 & Main.initconnection == 0) {
			// Polls every 100 ms; returning here skips the greeting and the whole dialogue.
			if (die == 1 & Main.cloud == 0) {
				Main.go = false;
				return;
			}
			Thread.sleep(100);
		}
		// Drops any reply that arrived before the greeting, so it is not taken as the answer to
		// the first question.
		usersays = null;
		say(greetings[(int) (Math.random() * greetings.length)]);

		// Row of the topic accepted last, -1 before any; select_a_class puts its children first.
		int accepted = -1;
		while (true) {
			index = select_a_class(accepted, parentcount, size, "");
			if (index == -1) {
				say("I have nothing more to ask you. Goodbye!");
				break;
			}
			illustrated[index] = true;
			// A likeliness of 100 or more marks a triggered topic. Column 5 is the short name, so
			// for Music the recorded IRI ends in CKB_Music. Main.triggered must already exist.
			if (likeliness[index] >= 100) {
				Main.triggered.add(OntologyManager.baseString + OntologyManager.classapp + "_" + topic[index][5]);
			}
			sayque(index, false, false);
			int answer = checkinput(index, false, "");
			// Code 0 (not understood) apologises before repeating the saved question, and code 4
			// (asked to repeat) just repeats it; any other code leaves the loop.
			while (answer == 0 | answer == 4) {
				if (answer == 0) {
					say(canrepeat[0]);
				}
				retrievelastquestion();
				answer = checkinput(index, false, "");
			}
			if (answer == 1) {
				// Accepting makes this topic's children eligible and, through accepted, preferred
				// at the next selection.
				accepted = index;
				explore[index] = true;
				saypos(index);
				if (Main.update == 1) {
					OntologyManager.posuserstatement(index);
				}
			} else if (answer == 2) {
				// Refusing keeps the children out of select_a_class, since their parent's explore
				// entry is false.
				explore[index] = false;
				sayneg(index);
				if (Main.update == 1) {
					OntologyManager.neguserstatement(index);
				}
			} else if (answer == 3) {
				// A not-sure answer leaves explore unchanged; the topic is already illustrated, so
				// it is not asked again.
				say(noproblem[0]);
			} else {
				// Reached for -1 (no input, or killed) and for 5 (goodbye); only goodbye gets a
				// farewell.
				if (answer == 5) {
					say("It was nice talking with you. Goodbye!");
				}
				break;
			}
		}
		// The next interaction waits for the next chitchat:started. In virtual mode, and after a
		// killall outside cloud mode, the program ends.
		Main.initconnection = 0;
		if (Main.virtual == 1 | (die == 1 & Main.cloud == 0)) {
			Main.go = false;
		}
	}

	/**
	 * Prints what the robot says; in robot mode the robot says it too.
	 */
	static void say(String sentence) {
		System.out.println("Robot: " + sentence);
		if (Main.virtual == 0) {
			MessageHandler.sendOutputMsg("publish#D5.2#robotSays:[" + sentence + "]");
		}
	}

private static void RetrieveCorrectBeliefs() throws NeticaException
{

}

static void DoInference(int Interaction_level)throws NeticaException
{
	
}

static private void BuildNet() throws NeticaException
{

}

static Boolean ifcontains(String whichone, String[] yes){
	// Lowercases, turns every run of characters other than a to z and the apostrophe into one
	// space, and pads both ends, so an entry matches only as whole words. For example "Yes,
	// please!" becomes " yes please " and matches "yes", while "yesterday" does not. Entries must
	// be lowercase words separated by single spaces.
	String sentence = " " + whichone.toLowerCase().replaceAll("[^a-z']+", " ") + " ";
	for (String word : yes) {
		if (sentence.contains(" " + word + " ")) {
			return true;
		}
	}
	return false;
}

static int findmax(int[] whichone, int size){
	// Returns a position in whichone, not a topic row: the first of the first size entries with
	// the greatest likeliness. For size 0 or 1 it returns 0.
	int max = 0;
	for (int i = 1; i < size; i++) {
		if (likeliness[whichone[i]] > likeliness[whichone[max]]) {
			max = i;
		}
	}
	return max;
}

static int contaparole(String whichone){

	return 0;
}

static int checkinput(int index, Boolean skip, String status){
	// "yes, bye" gives 5 because goodbye is tested first; null input gives -1, and a reply
	// matching no list gives 0.
	String answer = checkanswer(size);
	if (answer == null) {
		return -1;
	} else if (ifcontains(answer, goodbye)) {
		return 5;
	} else if (ifcontains(answer, repeat)) {
		return 4;
	} else if (ifcontains(answer, notsure)) {
		return 3;
	} else if (ifcontains(answer, no)) {
		return 2;
	} else if (ifcontains(answer, yes)) {
		return 1;
	}
	return 0;
}

/**
 * The next topic, or -1 when none is left. Candidates are not illustrated, have a likeliness of at
 * least 0.01 and a parent that is -1 or accepted; the children of the topic accepted last come
 * first. The highest likeliness wins, near ties (within 0.01) at random.
 */
public static int select_a_class(int correct, int[] prob, int size2, String status) {
	int[] candidates = new int[size2];
	count = 0;
	// flag turns true at the first child of correct. Resetting count then drops the candidates
	// gathered before it, and from then on only children of correct are added. For example, with
	// row 0 at top level and rows 3 and 4 children of correct, only 3 and 4 remain.
	flag = false;
	for (int i = 0; i < size2; i++) {
		// explore[prob[i]] needs a valid parent row for every topic whose parent is not -1.
		if (!illustrated[i] & likeliness[i] >= 0.01 & (prob[i] == -1 || explore[prob[i]])) {
			if (correct != -1 & prob[i] == correct & !flag) {
				flag = true;
				count = 0;
			}
			if (!flag | prob[i] == correct) {
				candidates[count] = i;
				count++;
			}
		}
	}
	if (count == 0) {
		return -1;
	}
	double max = likeliness[candidates[findmax(candidates, count)]];
	// Moves every candidate within 0.01 of the best to the front and picks one of them at random.
	// With likeliness 0.8, 0.795 and 0.7, each of the first two is chosen with probability one
	// half.
	int ties = 0;
	for (int i = 0; i < count; i++) {
		if (max - likeliness[candidates[i]] < 0.01) {
			candidates[ties] = candidates[i];
			ties++;
		}
	}
	return candidates[(int) (Math.random() * ties)];
}

public static void specifictopic(int goal, Boolean forreal){

}

static String getfeedback(String status, int correct, String act_or_req){
	return status;
	
	
}

static void removefromfile(String key) throws IOException{

}

/**
 * Returns 1 when the topic was an action: the robot says its positive-and-wait sentence and the
 * goal goes to the planner.
 */
static int saypos(int correct){
	// sayque set lastquestiontype and pddl for this same topic, so the goal sent is the topic's
	// first hasPDDL value.
	if (Main.lastquestiontype.equals("action")) {
		say(pick(OntologyManager.top[correct].positiveandwait));
		String message = "publish#D4.1#[(:goal(?G1 " + Main.pddl + " true))]";
		if (Main.virtual == 0) {
			MessageHandler.sendOutputMsg(message);
		} else {
			System.out.println(message);
		}
		return 1;
	}
	say(pick(OntologyManager.top[correct].positive));
	return 0;
}

static void sayneg(int currentindex){
	say(pick(OntologyManager.top[currentindex].negative));
}

static void sayque(int topic, Boolean flagger, boolean sub)
{
	OntologyManager.Topic current = OntologyManager.top[topic];
	// A topic counts as an action only when it has both positive-and-wait sentences and a PDDL
	// value; the first PDDL value is kept for saypos.
	if (current.positiveandwait.length > 0 & current.action.length > 0) {
		savelastquestion(pick(current.question), "action", current.action[0], topic);
	} else {
		savelastquestion(pick(current.question), "topic", "", topic);
	}
	// The wording is saved before it is said, so retrievelastquestion repeats exactly the same
	// sentence.
	say(Main.lastquestion);
}

static String pick(String[] sentences) {
	// Uniform random choice; the array must not be empty, since for length 0 the index 0 is out of
	// bounds.
	return sentences[(int) (Math.random() * sentences.length)];
}
	
/**
 * Stores the question in Main's fields; size is the topic row, which retrievelastquestion returns
 * later.
 */
static void savelastquestion(String Last, String type, String trigitem, int size){
	Main.lastquestion = Last;
	Main.lastquestiontype = type;
	Main.pddl = trigitem;
	Main.indicesaved = size;
}

static void savelastquestion(String question, String positive, int size){

}

static int retrievelastquestion(){
	// startapp ignores the returned row.
	say(Main.lastquestion);
	return Main.indicesaved;
}

static int retrievequestion(){

	return 0;
}

/**
 * The user's words: a console line in virtual mode, else the next userSays. Null at the end of the
 * input, or when the interaction is killed.
 */
static String checkanswer(int size){
	hint = null;
	// Virtual mode never waits: at the end of standard input hasNextLine is false and null is
	// returned, which ends the dialogue.
	if (Main.virtual == 1) {
		if (scanner.hasNextLine()) {
			hint = scanner.nextLine();
		}
		return hint;
	}
	// Polls every 100 ms; an interrupt is printed and the wait goes on.
	while (usersays == null & kill == 0) {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	hint = usersays;
	// Clearing usersays keeps one reply from answering two questions.
	usersays = null;
	// A kill overrides a reply that arrived at the same time.
	if (kill == 1) {
		hint = null;
	}
	return hint;

}

}
