package mainpackage;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Scanner;

import norsys.netica.NeticaException;

/**
 * Every field is static, so the dialogue state is process-wide and the empty constructor holds
 * nothing per instance.
 */
public class DialogueManager {
	static int size;
	static String[] ttopic;
	static String[] ncttopic;
	static int[] counto;
	static int[] nnccounto;
	static int[] parentcount;
	static int[] nncparentcount;
	static Double[] likeliness;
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
	/**
	 * goalachieved, triggeredfinished and the Boolean[] arrays hold null until assigned. Unboxing
	 * an unset value throws NullPointerException.
	 */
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
	static String usersays;
	static int kill;
	static int die;
	static int nnccount;

	public DialogueManager() {
	
	}

	public static void init() throws NumberFormatException, IOException {
		// CheckConditions reads location and time through the same scanner.
		scanner = new Scanner(System.in);
	}

	/**
	 * The goal parameter shadows the static goal field, so inside this method the bare name refers
	 * to the argument.
	 */
	public static void startapp(int goal) throws IOException, InterruptedException {
		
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

/**
 * The yes parameter shadows the static yes array. Inside this method the name refers to whatever
 * array is passed in.
 */
static Boolean ifcontains(String whichone, String[] yes){

		return true;
}

/**
 * The size parameter shadows the static size field.
 */
static int findmax(int[] whichone, int size){
	
	return 0;
}

static int contaparole(String whichone){

	return 0;
}

/**
 * The index parameter shadows the static index field.
 */
static int checkinput(int index, Boolean skip, String status){

	return 0;
}

public static int select_a_class(int correct, int[] prob, int size2, String status) {

	return 0;
	
}

/**
 * The goal parameter shadows the static goal field here too.
 */
public static void specifictopic(int goal, Boolean forreal){

}

static String getfeedback(String status, int correct, String act_or_req){
	return status;
	
	
}

static void removefromfile(String key) throws IOException{

}

static int saypos(int correct){

	return 0;
	
}

static void sayneg(int currentindex){

}

static void sayque(int topic, Boolean flagger, boolean sub)
{

	
}
	
/**
 * Overload picked by argument count: four arguments select this version with type and trigger
 * item, and three select the one below.
 */
static void savelastquestion(String Last, String type, String trigitem, int size){

}

static void savelastquestion(String question, String positive, int size){

}

static int retrievelastquestion(){
	return 0;
}

static int retrievequestion(){

	return 0;
}

static String checkanswer(int size){
	return hint;

}

}
