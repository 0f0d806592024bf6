/*
 * Loads CKB.owl and turns its topic hierarchy into the topic table the dialogue runs on. The
 * constructor calls setupOntology, which reads the file with the OWL API and with Jena, walks the
 * subclasses of Topic depth first through findsubtopics, fills static parallel arrays and Topic
 * objects indexed by row, and writes them to resume.csv. After an answer, posuserstatement or
 * neguserstatement stores hasLikeliness on the person-specific individual, saves the ontology to
 * CKB2.owl and rewrites that topic's row. language, Nationality and Main.cultural are read during
 * the walk.
 */
package mainpackage;

import com.hp.hpl.jena.rdf.model.InfModel;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.reasoner.Reasoner;

import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.reasoner.ReasonerRegistry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLIndividual;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.model.OWLNamedIndividual;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.model.OWLOntologyStorageException;
import org.semanticweb.owlapi.model.PrefixManager;
import org.semanticweb.owlapi.reasoner.OWLReasoner;
import org.semanticweb.owlapi.search.EntitySearcher;
import org.semanticweb.owlapi.vocab.OWL2Datatype;

public class OntologyManager {
	static OWLOntologyManager manager;
	static OWLOntology ontology;

	static OWLDataFactory factory;

	OWLReasoner hermit;
	
	static PrefixManager pm;
	
	/**
	 * Number of topic rows, taken from contatore after the walk.
	 */
	static int size;
	static String[] topic;
	/**
	 * The generic individual's name without the classapp prefix, for example Music for CKB_Music.
	 */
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
	/**
	 * Row of each topic's parent, -1 for direct subclasses of Topic.
	 */
	static int[] parentindex;
	static Boolean[] explore;
	static String path;
	/**
	 * Next free row while findsubtopics runs. A row is claimed before its subtopics are visited,
	 * so a parent's row is always lower than its children's.
	 */
	static int contatore;
	static String baseString;
	Boolean ok;
	Boolean ok2;
	String topicname;
	String topicname2;
	int counter;
	/**
	 * Topic object for each row, at the same index as the arrays; DialogueManager reads its
	 * sentences.
	 */
	static Topic[] top;
	static int conto;
	static Double[] like;
	static String[] appa;

	/**
	 * forresume2 holds each row's level as text, the last resume.csv column.
	 */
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
		setupOntology(goal);
	}

	/**
	 * Inner non-static class, so each instance belongs to an OntologyManager. findsubtopics
	 * creates one per row, holding its names, parent short name (null at top level), sentences,
	 * likeliness, illustrated flag, row, parent row and level.
	 */
	public class Topic
	{
		public Topic(String topicname, String topicnamec, String topicparent, String[] question, String[] positive, String[] positiveandwait,
				String[] negative, String[] action, String[] request, 
				double likeliness, String[] question_g, String[] question_c, 
				Boolean illustrated, int mytopicindex, int mytopicparentindex, int numberoflevel)
		{
			this.topicname = topicname;
			this.topicnamec = topicnamec;
			this.topicparent = topicparent;
			this.question = question;
			this.positive = positive;
			this.positiveandwait = positiveandwait;
			this.negative = negative;
			this.action = action;
			this.request = request;
			this.likeliness = likeliness;
			this.question_g = question_g;
			this.question_c = question_c;
			this.illustrated = illustrated;
			this.mytopicindex = mytopicindex;
			this.mytopicparentindex = mytopicparentindex;
			this.numberoflevel = numberoflevel;
		}
		
		public String topicname;
		public String topicnamec;
		public String topicparent;
		public String[] question;
		public String[] positive;
		public String[] positiveandwait;
		public String[] negative;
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
		// The same file is read twice: by the OWL API, whose changes are saved to CKB2.owl, and by
		// Jena, whose model only reflects the file as it was at the start.
		File file = new File("CKB.owl");
		manager = OWLManager.createOWLOntologyManager();
		factory = manager.getOWLDataFactory();
		ontology = manager.loadOntologyFromOntologyDocument(file);
		// Every IRI built later is this base plus a local name; get() throws when the ontology has
		// no IRI.
		baseString = ontology.getOntologyID().getOntologyIRI().get().toString() + "#";
		emptyModel = ModelFactory.createDefaultModel();
		emptyModel.read(file.toURI().toString());
		// Jena model with RDFS inference over the file as read at startup.
		reasoner = ReasonerRegistry.getRDFSReasoner();
		model = ModelFactory.createInfModel(reasoner, emptyModel);
		// Generic individuals are named classapp_NAME, what is known of this user app_NAME.
		classapp = "CKB";
		app = "USER";

		// One row a topic class; there cannot be more topics than classes.
		int capacity = (int) ontology.classesInSignature().count();
		top = new Topic[capacity];
		topic = new String[capacity];
		topicc = new String[capacity];
		parentindex = new int[capacity];
		likeliness = new Double[capacity];
		illustrated = new Boolean[capacity];
		levels = new int[capacity];
		forresume2 = new String[capacity];
		contatore = 0;
		// -1 starts the walk at the class Topic, whose direct subclasses are level 1.
		findsubtopics(-1, 1);
		size = contatore;
		// Must follow the walk, since writingresume writes size rows.
		writingresume();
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
	
	/**
	 * Adds a row for the generic individual of each direct subclass of the parent topic's class
	 * (of Topic itself for -1), each followed by its own subtopics.
	 */
	private void findsubtopics(int parentindex2, int level)
	{
		OWLClass parentclass = factory.getOWLClass(IRI.create(baseString + "Topic"));
		if (parentindex2 != -1) {
			// A subtopic's own subclasses are found through the class of its generic individual:
			// the first named class among its asserted types. When it has none, get() throws.
			parentclass = EntitySearcher.getTypes(generic(topicc[parentindex2]), ontology)
					.filter(c -> c.isOWLClass()).findFirst().get().asOWLClass();
		}
		EntitySearcher.getSubClasses(parentclass, ontology).filter(c -> c.isOWLClass()).forEach(sub -> {
			// Only individuals named classapp_NAME become rows, so the USER_ individuals are
			// skipped. A subclass with no such individual adds no row, and its own subclasses are
			// never reached; one with two such individuals adds two rows.
			EntitySearcher.getIndividuals(sub.asOWLClass(), ontology)
					.filter(i -> i.isNamed() && i.asOWLNamedIndividual().getIRI().getShortForm().startsWith(classapp + "_"))
					.forEach(ind -> {
				// Claiming the row before recursing gives pre-order numbering.
				int i = contatore;
				contatore++;
				topicc[i] = ind.asOWLNamedIndividual().getIRI().getShortForm().replace(classapp + "_", "");
				String[] name = sentences(ind, "hasName");
				// For example, CKB_Music with no hasName in the current language gives topicc
				// Music and topic music.
				topic[i] = name.length > 0 ? name[0] : topicc[i].toLowerCase();
				parentindex[i] = parentindex2;
				likeliness[i] = findlikeliness(ind, specific(ind));
				illustrated[i] = checkillustration(ind);
				levels[i] = level;
				forresume2[i] = String.valueOf(level);
				top[i] = new Topic(topic[i], topicc[i], parentindex2 == -1 ? null : topicc[parentindex2],
						sentences(ind, "hasQuestion"), sentences(ind, "hasPositive"), sentences(ind, "hasPositiveAndWait"),
						sentences(ind, "hasNegative"), sentences(ind, "hasPDDL"), new String[0],
						likeliness[i], new String[0], new String[0], illustrated[i], i, parentindex2, level);
				// Recursing here gives each topic's subtree the rows right after it.
				findsubtopics(i, level + 1);
			});
		});
	}

	/**
	 * The generic individual of a topic, from its short name.
	 */
	private static OWLNamedIndividual generic(String shortname)
	{
		return factory.getOWLNamedIndividual(IRI.create(baseString + classapp + "_" + shortname));
	}

	/**
	 * The person-specific individual linked by hasSpecific, or the individual itself when none.
	 */
	private static OWLIndividual specific(OWLIndividual ind)
	{
		OWLObjectProperty hasspec = factory.getOWLObjectProperty(IRI.create(baseString + "hasSpecific"));
		// When several hasSpecific values exist, the first in stream order wins. checkillustration
		// and saveuserlikeliness compare the result with ind to tell that none exists.
		return EntitySearcher.getObjectPropertyValues(ind, hasspec, ontology).findFirst().orElse(ind);
	}

	/**
	 * The values of a data property in the current language; values with no language tag (such as
	 * hasPDDL) are taken too.
	 */
	private static String[] sentences(OWLIndividual ind, String property)
	{
		OWLDataProperty p = factory.getOWLDataProperty(IRI.create(baseString + property));
		// For example, with language "en", "Hello"@en and an untagged value are kept, while
		// "Ciao"@it is dropped; the order follows the ontology's stream.
		return EntitySearcher.getDataPropertyValues(ind, p, ontology)
				.filter(l -> l.hasLang(language) || !l.hasLang()).map(l -> l.getLiteral()).toArray(String[]::new);
	}

	/**
	 * The first numeric value of a data property, or null when the individual has none.
	 */
	private static Double datavalue(OWLIndividual ind, String property)
	{
		OWLDataProperty p = factory.getOWLDataProperty(IRI.create(baseString + property));
		// A literal that is not a number makes Double.valueOf throw NumberFormatException.
		return EntitySearcher.getDataPropertyValues(ind, p, ontology).findFirst().map(l -> Double.valueOf(l.getLiteral())).orElse(null);
	}
	/**
	 * Rewrites only line tp, relying on writingresume's rule that line i holds row i, so the file
	 * needs at least tp+1 lines. The topic is marked illustrated whatever the value, so a later
	 * startapp does not ask it again.
	 */
	public static void changelikelinessinresume(double tempdouble, int tp) throws IOException
	{
		likeliness[tp] = tempdouble;
		illustrated[tp] = true;
		List<String> rows = Files.readAllLines(Paths.get("resume.csv"));
		rows.set(tp, resumerow(tp));
		Files.write(Paths.get("resume.csv"), rows);
	}

	private static void zeroindinresume(String buttt) 
	{
		try {
			// findindex gives -1 for an unknown name; the array write then throws
			// ArrayIndexOutOfBoundsException, which this handler does not catch.
			changelikelinessinresume(0.0, findindex(buttt));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static void changelikelinessinresume(double originallikeliness, String top, String app) throws IOException
	{

	
	}
	
	public static void posuserstatement(int app) 
	{
		// DialogueManager calls this on a yes when Main.update is 1. The ontology value is written
		// first, then the resume row with illustrated set to true.
		saveuserlikeliness(app, 1.0);
		try {
			changelikelinessinresume(1.0, app);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void neguserstatement(int app) 
	{
		saveuserlikeliness(app, 0.0);
		// Goes by short name, so when two rows share a short name the first of them is rewritten.
		zeroindinresume(topicc[app]);
	}

	/**
	 * Gives topic i's person-specific individual (created, as CheckConditions does for the first
	 * encounter, when missing) the hasLikeliness value and saves the ontology to CKB2.owl.
	 */
	private static void saveuserlikeliness(int i, double value)
	{
		OWLNamedIndividual generic = generic(topicc[i]);
		OWLIndividual specific = specific(generic);
		// When there is no specific individual yet, USER_NAME is created with every type of the
		// generic one and linked by hasSpecific, so the next call for the same topic reuses it.
		if (specific.equals(generic)) {
			specific = factory.getOWLNamedIndividual(IRI.create(baseString + app + "_" + topicc[i]));
			for (OWLClassExpression type : EntitySearcher.getTypes(generic, ontology).collect(Collectors.toList())) {
				manager.addAxiom(ontology, factory.getOWLClassAssertionAxiom(type, specific));
			}
			manager.addAxiom(ontology, factory.getOWLObjectPropertyAssertionAxiom(
					factory.getOWLObjectProperty(IRI.create(baseString + "hasSpecific")), generic, specific));
		}
		OWLDataProperty p = factory.getOWLDataProperty(IRI.create(baseString + "hasLikeliness"));
		// Old hasLikeliness assertions are removed first, keeping a single value; after a yes and
		// then a no, only 0.0 remains.
		manager.removeAxioms(ontology, ontology.dataPropertyAssertionAxioms(specific).filter(ax -> ax.getProperty().equals(p)));
		manager.addAxiom(ontology, factory.getOWLDataPropertyAssertionAxiom(p, specific,
				factory.getOWLLiteral(String.valueOf(value), OWL2Datatype.XSD_DECIMAL)));
		try {
			// The whole ontology is written after each change. setupOntology reads CKB.owl, so
			// these changes are not loaded from this file at startup.
			manager.saveOntology(ontology, IRI.create(new File("CKB2.owl")));
		} catch (OWLOntologyStorageException e) {
			e.printStackTrace();
		}
	}
	
	private static int findindex(String apd) 
	{
		// Linear search; the first match wins, and -1 is returned when none matches.
		for (int i = 0; i < size; i++) {
			if (topicc[i].equals(apd)) {
				return i;
			}
		}
		return -1;
	}
	
	public Boolean checknecessarycondition(OWLIndividual my_ind)
	{
		return null;
	}
	
	private Boolean checkillustration(OWLIndividual my_ind)
	{
		// True when a hasSpecific individual exists, that is, when something is stored for the
		// user on this topic.
		return !specific(my_ind).equals(my_ind);
	}
	
	public void createDialogues() throws FileNotFoundException, UnsupportedEncodingException {
		 
	 
	
	}
	
	public Boolean checktriggeringcondition(OWLIndividual currentindividual)
	{
		return null;
	}
	

	/**
	 * One row a topic: topic,index,parentindex,likeliness,classapp,topicc,illustrated,forresume2,
	 * the column order CheckConditions rewrites.
	 */
	private static void writingresume()
	{
		try {
			// Overwrites resume.csv; if it cannot be opened, the error is printed and the old file
			// stays as it was. Lines are written in row order, so line i is row i.
			writer = new PrintWriter("resume.csv", "UTF-8");
		} catch (FileNotFoundException | UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		for (int i = 0; i < size; i++) {
			writer.println(resumerow(i));
		}
		writer.close();
	}

	private static String resumerow(int i)
	{
		// For example, row 3 named music, with parent 1, likeliness 0.7, short name Music, not
		// illustrated and level 2, gives music,3,1,0.7,CKB,Music,false,2.
		return topic[i] + "," + i + "," + parentindex[i] + "," + likeliness[i] + "," + classapp + "," + topicc[i] + ","
				+ illustrated[i] + "," + forresume2[i];
	}

	/**
	 * The likeliness of next when it is another (person-specific) individual that has one; else,
	 * with Main.cultural 1, current's likeliness for Nationality; else current's own; 0 when none.
	 */
	static double findlikeliness(OWLIndividual current, OWLIndividual next) 
	{
		// With Main.cultural 1 and Nationality Italian, an individual with no specific value is
		// read from hasLikelinessItalian, falling back to the plain values when that is absent; a
		// specific value of 0.0 still wins.
		if (Main.cultural == 1 && (next.equals(current) || datavalue(next, "hasLikeliness") == null)) {
			Double cultural = datavalue(current, "hasLikeliness" + Nationality);
			if (cultural != null) {
				return cultural;
			}
		}
		return findnclikeliness(current, next);
	}
	static double findnclikeliness(OWLIndividual current, OWLIndividual next) 
	{
		// next is checked only when it differs from current. With no value anywhere the result is
		// 0, which is below select_a_class's 0.01 floor, so the topic is never offered.
		Double value = next.equals(current) ? null : datavalue(next, "hasLikeliness");
		if (value == null) {
			value = datavalue(current, "hasLikeliness");
		}
		return value == null ? 0 : value;
	}
	
	void initdialoguetopic(String fileName) throws FileNotFoundException, UnsupportedEncodingException 
	{
		
	}
}
