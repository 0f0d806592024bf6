/*
 * Holds static state for building planner input: arrays of messages, operators, parameters, topics
 * and file names, parallel Double and OWLIndividual arrays with their counters, outgoing message
 * strings and a FileWriter. Plannerint is the public entry and takes a count; checkPO, checkAction
 * and buildfiles are the other public methods. The three private bubblesort methods each take a
 * count, and getbelief maps an individual to a double. Every field and method is static, so all
 * callers share one state.
 */
package mainpackage.CKB_currentversion;

import java.io.FileWriter;

import org.semanticweb.owlapi.model.OWLIndividual;

public class Planner_interface 
{
	
	static OWLIndividual ok;
	static int count;
	static int count2;
	static String[] message;
	static String[] operators;
	static String[] classoperators;
	static int aparcount;
	static int actcount;
	static String wholecpar;
	static String wholeapar;
	static String cpar;
	static String[] hascpar;
	static String[] hasapar;
	static String[] hasTopic;
	static String[] hasFile;
	static String[] hasFile2;
	static String[] conffile;
	static int suggestioncount;
	static Double[] templike2;
	static OWLIndividual[] tempind;
	static Boolean flag;
	static int suggcount;
	static int suggestioncount2;
	static Double[] templike2b;
	static OWLIndividual[] tempindb;
	static int countcheck;
	static double templike;
	static int suggestioncount3;
	static Double[] templike3;
	static String[] ID;
	static String[] full;
	static int internalcount;
	static String type;
	static String messagetosend;
	static String messagetosend2;
	static String messagetosend3;
	static String messagetosend4;
	static String cahrimpath;
	static FileWriter fw;
	static int count0, count1;
	static String[] actionsto;


	public Planner_interface()
	{
		
	}
	
	public static void Plannerint(int countt)
	{

	}

	private static void objectsandlocations() 
	{
	
	}
		
		
	public static void checkPO() 
	{

	}
	

	private static double getbelief(OWLIndividual check2) {
		return 0;
	}

	public static void checkAction()
	{

	}

	private static void bubblesort(int count) 
	{

	}

	private static void bubblesort2(int count) 
	{
	
	}

	private static void bubblesort3(int count) 
	{
	
	}
	

	public static void buildfiles() 
	{

	}

}
