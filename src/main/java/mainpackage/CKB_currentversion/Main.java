/*
 * Holds the program's shared settings and dialogue state as static fields that DialogueManager and
 * OntologyManager read and write, with main as the entry point; lastquestion, lastquestiontype,
 * pddl and indicesaved keep the last question so it can be repeated.
 */
package mainpackage.CKB_currentversion;

import java.util.List;

import norsys.netica.Environ;
import norsys.netica.Net;

import org.semanticweb.owlapi.model.OWLOntologyCreationException;

public class Main
{
	static List<String> condizioni;
	static Boolean go;
	static String lastquestionb;
	static String lastquestion;
	static String lastquestiontype, lastquestiontypeb;
	static String pddl;
	static String pddlb;
	static int indicesaved, indicesavedb;
	static int initconnection;
	/**
	 * DialogueManager reads 1 as console mode, with answers from standard input, and 0 as robot
	 * mode, where output also goes through MessageHandler.
	 */
	static int virtual;
	static int objects;
	static List<String> triggered;
	static int countinteraction; //counts how many times the system interact w/ the app.
	static Environ env;
	static Net net;
	static Double[] belief;
	static int countind;
	static String[] nameind;
	static  boolean beliefok;
	static Boolean BAYES;
	static int cultural, cloud, options, update;
	static String interactionnode;
	
	public Main ()
	{
		
	}// end main constructor
	
	/**
	* Main app
	* 
	* @param args
	* @throws OWLOntologyCreationException	 
	**/
	public static void main(String[] args) throws OWLOntologyCreationException
	{
	
	}
}
