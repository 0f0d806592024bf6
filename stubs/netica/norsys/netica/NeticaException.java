// Stand-in for the exception type of the commercial Netica library (norsys.netica), which no
// registry serves. The program only names it in throws clauses.
package norsys.netica;

public class NeticaException extends Exception {
}
