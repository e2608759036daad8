// Stand-in for the DEC validation framework, written from this project's callers.
package dec;

public class LogTrace {
  public static void log(String line, int level) {
    System.err.println(line);
  }
}
