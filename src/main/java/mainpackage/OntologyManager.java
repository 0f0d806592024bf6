package mainpackage;

import com.hp.hpl.jena.rdf.model.InfModel;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.reasoner.Reasoner;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.stream.Stream;

import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLIndividual;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.model.PrefixManager;
import org.semanticweb.owlapi.reasoner.OWLReasoner;

/**
 * Static fields such as ontology, model and the topic arrays are shared by every OntologyManager.
 * Instance fields such as hermit, reasoner and counter belong to one object.
 */
public class OntologyManager {
	static OWLOntologyManager manager;
	static OWLOntology ontology;

	static OWLDataFactory factory;

	OWLReasoner hermit;
	
	static PrefixManager pm;
	
	static int size;
	static String[] topic;
	static String[] topicc;	//complete topic
	static Double[] likeliness;
	static Boolean[] illustrated;
	static int[] levels;
	static OWLIndividual my_user;
	static String Nationality;
	static String language;
	static String app;
	static String classapp;
	
	int usage;
	String usgender;
	String hint;
	public static PrintWriter writer;
	static int parentcount;
	static int[] parentindex;
	static Boolean[] explore;
	static String path;
	static int contatore;
	static String baseString;
	Boolean ok;
	Boolean ok2;
	String topicname;
	String topicname2;
	int counter;
	/**
	 * Each element is an inner-class Topic, so it keeps a reference to the OntologyManager
	 * instance that created it.
	 */
	static Topic[] top;
	static int conto;
	static Double[] like;
	static String[] appa;

	static String[] forresume;
	static String[] forresume2;

	Reasoner reasoner;
	Model emptyModel;
	static InfModel model;

	int indcount;
	OWLIndividual temp;
	Boolean check;
	String returnstring;
	String temporstring;
	Boolean check2;
	Boolean temptest;
	static String username;
	static String[] tempstring;
	static int contanome;

	static String[][] acti;
	static String[][] requ;

	static int[] siza;
	static int[] sizr;

	static String aax;

	int savingindex;
	int offset;
	String[] hasTopic;
	public OntologyManager(int goal) throws OWLOntologyCreationException
	{
		
	}

	/**
	 * Topic is a non-static inner class. Creating one needs an enclosing OntologyManager
	 * (outer.new Topic(...)), so static methods here cannot build one without an instance.
	 */
	public class Topic
	{
		public Topic(String topicname, String topicnamec, String topicparent, String[] question, String[] positive, String[] positiveandwait,
				String[] negative, String[] action, String[] request, 
				double likeliness, String[] question_g, String[] question_c, 
				Boolean illustrated, int mytopicindex, int mytopicparentindex, int numberoflevel)
		{
			
		}
		
		public String topicname;
		public String topicnamec;
		public String topicparent;
		public String[] question;
		public String[] positive;
		public String[] positiveandwait;
		public String[] negative;
		/**
		 * Primitive double here, while the outer likeliness and like arrays are Double[] whose
		 * unset entries are null.
		 */
		public double likeliness;
		public String[] action;
		public String[] request;
		public String[] question_g;
		public String[] question_c;
		public Boolean illustrated;
		public int mytopicindex;
		public int mytopicparentindex;
		public int numberoflevel;
	}

	public static int printIterator(Iterator<?> i, String name)
	{
		return 0;
	}
	
	/**
	*	This method creates the reference ontology. The OWL API is used to manipulate the ontology.
	*
	*	@throws OWLOntologyCreationException
	**/
	public void setupOntology(int goal) throws OWLOntologyCreationException
	{
		
	}

	private String replacevariable(Resource individual, Iterator<RDFNode> required, String tempstring)
	{
		return null;
	}

	private String[] checksentences(OWLIndividual my_ind, OWLIndividual other_ind, String baseString)
	{
		return null;
	}
	

	private String[] createrequest(OWLIndividual my_ind, String baseString)
	{
		return null;
	}
	
	private String[] createchildsentences(
			OWLIndividual child, OWLIndividual Topic, String baseString, Boolean Plateau, Boolean negative) 
	{
		return null;
	}
	
	private String[] createsentence(OWLIndividual my_ind, OWLIndividual other_ind, OWLIndividual another_ind, String baseString) 
	{
		return null;
	}
	
	public void checkind(OWLIndividual child, OWLIndividual current_node, OWLIndividual parent, int goal)
	{
		
	}
	
	public void writingpepperdialogue(int goal)
	{
		
	}
	
	private String replacepddl(int current_index, int paw, int current_level)
	{
		return null;
	}

	public void checkusernationality(Stream<OWLLiteral> test2, OWLDataProperty question)
	{

	}
	private int findlevelnum(OWLIndividual my_ind)
	{
		return 0;
	}
	
	private static int countcharoccurences(char ch, String baseString2)
	{
		return 0;
	}
	
	private void findsubtopics(int parentindex2, int level)
	{

	}
	/**
	 * Overloaded with the (double, String, String) form below. Java picks the version by argument
	 * types, so an int second argument always selects this one.
	 */
	public static void changelikelinessinresume(double tempdouble, int tp) throws IOException
	{

	}

	private static void zeroindinresume(String buttt) 
	{

	}
	public static void changelikelinessinresume(double originallikeliness, String top, String app) throws IOException
	{

	
	}
	
	public static void posuserstatement(int app) 
	{
	
	
	}
	
	public static void neguserstatement(int app) 
	{

	}
	
	private static int findindex(String apd) 
	{
		return 0;
	}
	
	/**
	 * Boxed Boolean return. A caller that tests the result directly unboxes it and throws
	 * NullPointerException on null; the same holds for checkillustration and
	 * checktriggeringcondition.
	 */
	public Boolean checknecessarycondition(OWLIndividual my_ind)
	{
		return null;
	}
	
	private Boolean checkillustration(OWLIndividual my_ind)
	{
		return null;
	}
	
	public void createDialogues() throws FileNotFoundException, UnsupportedEncodingException {
		 
	 
	
	}
	
	public Boolean checktriggeringcondition(OWLIndividual currentindividual)
	{
		return null;
	}
	

	private static void writingresume()
	{

	}
	static double findlikeliness(OWLIndividual current, OWLIndividual next) 
	{
		return 0;
	}
	static double findnclikeliness(OWLIndividual current, OWLIndividual next) 
	{
		return 0;
	}
	
	void initdialoguetopic(String fileName) throws FileNotFoundException, UnsupportedEncodingException 
	{
		
	}
}
