// Stand-in for the DEC validation framework, written from this project's callers.
package dec;

/** One tag: its element name, id and the most times it may occur (the lower bound is not checked). */
public class DECTag {
  String _name;
  int _id, _max;

  public DECTag(String name, int id, int min, int max, boolean unused) {
    _name = name; _id = id; _max = max;
  }
}
